/*
 * Checks each DomainException constructor: message ID alone, with a cause, with an argument array,
 * with one argument and a cause, and with an argument array and a cause. Every test reads the ID
 * and the arguments back through the message object, and the cause through getCause, which comes
 * from Throwable.
 */
package norvora.util.common.domain;

import junit.framework.TestCase;

public class DomainExceptionTestCase extends TestCase {

  /**
   * Even with no arguments given, the argument array must be a non-null empty array, so callers
   * can take its length without a null check.
   */
  public void testCreationMessageIDOnly() throws Exception {

    // Any ID value works here; it only has to come back unchanged.
    final int messageID = 123456;
    DomainException e = new DomainException(messageID);
    assertEquals("The message ID is incorrect.", messageID,
      e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
      e.getMessageObject().getArguments());
    assertEquals("The argument array should be empty.", 0,
      e.getMessageObject().getArguments().length);
    // Without a wrapped exception, getCause must stay null.
    assertNull("The wrapped exception should be null.", e.getCause());
  }


  /**
   * The cause is kept by reference; assertSame fails if it is wrapped again or replaced.
   */
  public void testCreationMessageIDAndException() throws Exception {

    final Exception wrapped = new Exception("Test");
    final int messageID = 123456;
    DomainException e = new DomainException(messageID, wrapped);
    assertEquals("The message ID is incorrect.", messageID,
      e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
      e.getMessageObject().getArguments());
    assertEquals("The argument array should be empty.", 0,
      e.getMessageObject().getArguments().length);
    // assertNotNull comes first so a missing cause is reported plainly before the identity check.
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());
  }


  /**
   * A one-element array is accepted, and assertSame shows that the argument string itself is
   * stored, not a copy or a converted value.
   */
  public void testCreationMessageIDAndOneArgument() throws Exception {

    final String oneArg = "hello";
    final int messageID = 123456;
    DomainException e = new DomainException(messageID, new String[] {
      oneArg
    });
    assertEquals("The message ID is incorrect.", messageID,
      e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
      e.getMessageObject().getArguments());
    assertEquals("The argument array should contain one argument.", 1, e
      .getMessageObject().getArguments().length);
    assertEquals("The argument value is incorrect.", oneArg,
      e.getMessageObject().getArguments()[0]);
    assertSame("The argument is not the same object.", oneArg,
      e.getMessageObject().getArguments()[0]);
    assertNull("The wrapped exception should be null.", e.getCause());
  }


  /**
   * This constructor takes a plain String rather than an array, yet the message object still
   * exposes it as a one-element array.
   */
  public void testCreationAllAndOneArgument() throws Exception {

    final Exception wrapped = new Exception("Test");
    final String oneArg = "hello";
    final int messageID = 123456;
    DomainException e = new DomainException(messageID, oneArg, wrapped);
    assertEquals("The message ID is incorrect.", messageID,
      e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
      e.getMessageObject().getArguments());
    assertEquals("The argument array should contain one argument.", 1, e
      .getMessageObject().getArguments().length);
    assertEquals("The argument value is incorrect.", oneArg,
      e.getMessageObject().getArguments()[0]);
    assertSame("The argument is not the same object.", oneArg,
      e.getMessageObject().getArguments()[0]);
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());
  }


  /**
   * Two arguments keep their order: index 0 is hello and index 1 is world, and each is the same
   * String object that was passed in.
   */
  public void testCreationMessageIDAndTwoArguments() throws Exception {

    final String[] twoArgs = {
      "hello", "world"
    };
    final int messageID = 123456;
    DomainException e = new DomainException(messageID, twoArgs);
    assertEquals("The message ID is incorrect.", messageID,
      e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
      e.getMessageObject().getArguments());
    assertEquals("The argument array should contain two arguments.", 2, e
      .getMessageObject().getArguments().length);
    assertEquals("The first argument value is incorrect.", twoArgs[0], e
      .getMessageObject().getArguments()[0]);
    assertEquals("The first argument value is incorrect.", twoArgs[1], e
      .getMessageObject().getArguments()[1]);
    assertSame("The first argument is not the same object.", twoArgs[0], e
      .getMessageObject().getArguments()[0]);
    assertSame("The second argument is not the same object.", twoArgs[1], e
      .getMessageObject().getArguments()[1]);
    assertNull("The wrapped exception should be null.", e.getCause());
  }


  /**
   * The full form combines an argument array with a cause, and each part must come back intact
   * alongside the other.
   */
  public void testCreationAllAndTwoArguments() throws Exception {

    final Exception wrapped = new Exception("Test");
    final String[] twoArgs = {
      "hello", "world"
    };
    final int messageID = 123456;
    DomainException e = new DomainException(messageID, twoArgs, wrapped);
    assertEquals("The message ID is incorrect.", messageID,
      e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
      e.getMessageObject().getArguments());
    assertEquals("The argument array should contain two arguments.", 2, e
      .getMessageObject().getArguments().length);
    assertEquals("The first argument value is incorrect.", twoArgs[0], e
      .getMessageObject().getArguments()[0]);
    assertEquals("The first argument value is incorrect.", twoArgs[1], e
      .getMessageObject().getArguments()[1]);
    assertSame("The first argument is not the same object.", twoArgs[0], e
      .getMessageObject().getArguments()[0]);
    assertSame("The second argument is not the same object.", twoArgs[1], e
      .getMessageObject().getArguments()[1]);
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());
  }
}

package norvora.util.common.plugin;

import junit.framework.TestCase;

/**
 * Tests the functionality of the container exteded <CODE>PlugInException</CODE>
 * class.
 */
public class PlugInExceptionTestCase extends TestCase {

  /**
   * Tests the creation of the exception using only a message ID.
   *
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCreationMessageIDOnly() throws Exception {

    int messageID = 123456;
    // With only an ID, the exception has an empty argument array, never null, and no cause.
    PlugInException e = new PlugInException(messageID);

    // The message ID should be as expected.
    assertEquals(
      "The message ID is incorrect.", messageID, e.getMessageObject().getMessageID());

    // There should be no arguments.
    assertNotNull(
      "The argument array should not be null.", e.getMessageObject().getArguments());
    // Code formatting messages can read getArguments().length without a null check.
    assertEquals(
      "The argument array should be empty.", 0, e.getMessageObject().getArguments().length);

    // The exception should not contain a wrapped exception.
    assertNull("The wrapped exception should be null.", e.getCause());
  }

  /**
   * Tests the creation of the exception using a message ID and an exception.
   *
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCreationMessageIDAndException() throws Exception {

    Exception wrapped = new Exception("Test");

    int messageID = 123456;
    // Passing a cause does not create arguments. The array is still empty, not null.
    PlugInException e = new PlugInException(messageID, wrapped);

    // The message ID should be as expected.
    assertEquals(
      "The message ID is incorrect.", messageID, e.getMessageObject().getMessageID());

    // There should be no arguments.
    assertNotNull(
      "The argument array should not be null.", e.getMessageObject().getArguments());
    assertEquals(
      "The argument array should be empty.", 0, e.getMessageObject().getArguments().length);

    // The exception should be wrapped.
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    // The cause is kept by reference and exposed through the standard getCause.
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());
  }

  /**
   * Tests the creation of the exception using a message ID and one argument.
   *
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCreationMessageIDAndOneArgument() throws Exception {

    String oneArg = "hello";

    int messageID = 123456;
    // The argument array is passed as given, and its elements are read back unchanged.
    PlugInException e = new PlugInException(messageID, new String[] { oneArg });

    // The message ID should be as expected.
    assertEquals(
      "The message ID is incorrect.", messageID, e.getMessageObject().getMessageID());

    // There should be one argument, the same value and instance. We don't want
    // deep copy of anything, so arguments should be as passed.
    assertNotNull(
      "The argument array should not be null.", e.getMessageObject().getArguments());
    assertEquals(
      "The argument array should contain one argument.",
      1,
      e.getMessageObject().getArguments().length);
    assertEquals(
      "The argument value is incorrect.", oneArg, e.getMessageObject().getArguments()[0]);
    // assertEquals alone would accept an equal copy. assertSame requires the exception to keep the
    // caller's own argument objects.
    assertSame(
      "The argument is not the same object.",
      oneArg,
      e.getMessageObject().getArguments()[0]);

    // The exception should not contain a wrapped exception.
    assertNull("The wrapped exception should be null.", e.getCause());
  }

  /**
   * Tests the creation of the exception using a message ID, an exception and one
   * argument.
   *
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCreationAllAndOneArgument() throws Exception {

    Exception wrapped = new Exception("Test");
    String oneArg = "hello";

    int messageID = 123456;
    PlugInException e = new PlugInException(
        messageID, wrapped, new String[] { oneArg });

    // The message ID should be as expected.
    assertEquals(
      "The message ID is incorrect.", messageID, e.getMessageObject().getMessageID());

    // There should be one argument, the same value and instance. We don't want
    // deep copy of anything, so arguments should be as passed.
    assertNotNull(
      "The argument array should not be null.", e.getMessageObject().getArguments());
    assertEquals(
      "The argument array should contain one argument.",
      1,
      e.getMessageObject().getArguments().length);
    assertEquals(
      "The argument value is incorrect.", oneArg, e.getMessageObject().getArguments()[0]);
    assertSame(
      "The argument is not the same object.",
      oneArg,
      e.getMessageObject().getArguments()[0]);

    // The exception should be wrapped.
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());
  }

  /**
   * Tests the creation of the exception using a message ID and two arguments.
   *
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCreationMessageIDAndTwoArguments() throws Exception {

    String[] twoArgs = { "hello", "world" };

    int messageID = 123456;
    // Arguments come back in the order passed, and each element is the caller's object.
    PlugInException e = new PlugInException(messageID, twoArgs);

    // The message ID should be as expected.
    assertEquals(
      "The message ID is incorrect.", messageID, e.getMessageObject().getMessageID());

    // There should be two arguments. We don't want deep copy, so both argument
    // values and instances should be the same as passed.
    assertNotNull(
      "The argument array should not be null.", e.getMessageObject().getArguments());
    assertEquals(
      "The argument array should contain two arguments.",
      2,
      e.getMessageObject().getArguments().length);
    assertEquals(
      "The first argument value is incorrect.", twoArgs[0], e.getMessageObject().getArguments()[0]);
    assertEquals(
      "The first argument value is incorrect.", twoArgs[1], e.getMessageObject().getArguments()[1]);
    assertSame(
      "The first argument is not the same object.",
      twoArgs[0],
      e.getMessageObject().getArguments()[0]);
    assertSame(
      "The second argument is not the same object.",
      twoArgs[1],
      e.getMessageObject().getArguments()[1]);

    // The exception should not contain a wrapped exception.
    assertNull("The wrapped exception should be null.", e.getCause());
  }

  /**
   * Tests the creation of the exception using a message ID, an exception and two
   * arguments.
   *
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCreationAllAndTwoArguments() throws Exception {

    Exception wrapped = new Exception("Test");
    String[] twoArgs = { "hello", "world" };

    int messageID = 123456;
    // Cause and arguments are independent. Passing both keeps each exactly as the separate
    // constructors do.
    PlugInException e = new PlugInException(messageID, wrapped, twoArgs);

    // The message ID should be as expected.
    assertEquals(
      "The message ID is incorrect.", messageID, e.getMessageObject().getMessageID());

    // There should be two arguments. We don't want deep copy, so both argument
    // values and instances should be the same as passed.
    assertNotNull(
      "The argument array should not be null.", e.getMessageObject().getArguments());
    assertEquals(
      "The argument array should contain two arguments.",
      2,
      e.getMessageObject().getArguments().length);
    assertEquals(
      "The first argument value is incorrect.", twoArgs[0], e.getMessageObject().getArguments()[0]);
    assertEquals(
      "The first argument value is incorrect.", twoArgs[1], e.getMessageObject().getArguments()[1]);
    assertSame(
      "The first argument is not the same object.",
      twoArgs[0],
      e.getMessageObject().getArguments()[0]);
    assertSame(
      "The second argument is not the same object.",
      twoArgs[1],
      e.getMessageObject().getArguments()[1]);

    // The exception should be wrapped.
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());
  }
}

package norvora.util.common.path;

import junit.framework.TestCase;

/**
 * These are the same constructor contracts as for DataAccessException. Every overload must yield a
 * non-null argument array, empty when no arguments are passed.
 */
public class DataAccessSecurityExceptionTestCase extends TestCase {

  /**
   * Tests the construction of a data access security exception from a message
   * ID. The resulting message object should have an empty-arguments array.
   *
   * @throws Exception
   *           Test failed.
   */
  public void testCreationMessageIDOnly() throws Exception {

    // Test data.
    int messageID = 123456;

    // Create the exception to test.
    DataAccessSecurityException e = new DataAccessSecurityException(
       messageID);

    // Test the exception.
    assertEquals("The message ID is incorrect.",
       messageID,
       e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
       e.getMessageObject().getArguments());
    assertEquals("The argument array should be empty.", 0,
       e.getMessageObject().getArguments().length);
    // With no cause passed in, getCause must be null.
    assertNull("The wrapped exception should be null.", e.getCause());

  }

  /**
   * Tests the construction of a data access security exception
   * from a message ID and a nested exception. The resulting message object
   * should have an empty arguments array.
   *
   * @throws Exception
   *           Test failed.
   */
  public void testCreationMessageIDAndException() throws Exception {

    // Test data.
    Exception wrapped = new Exception("Test");
    // The exception-taking overload must set the cause and leave the arguments empty.
    int messageID = 123456;

    // Create the exception to test.
    DataAccessSecurityException e = new DataAccessSecurityException(
       messageID, wrapped);

    // Test the exception.
    assertEquals("The message ID is incorrect.",
       messageID,
       e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
       e.getMessageObject().getArguments());
    assertEquals("The argument array should be empty.", 0,
       e.getMessageObject().getArguments().length);
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    // The cause must be the exact object passed in, not a copy or a wrapping exception.
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());

  }

  /**
   * Tests the construction of a data access security exception
   * from a message ID and one
   * replacement argument.
   *
   * @throws Exception
   *           Test failed.
   */
  public void testCreationMessageIDAndOneArgument() throws Exception {

    // Test data.
    final String oneArg = "hello";
    int messageID = 123456;

    // Create the exception to test.
    DataAccessSecurityException e = new DataAccessSecurityException(
       messageID, new String[] { oneArg });

    // Test the exception.
    assertEquals("The message ID is incorrect.",
       messageID,
       e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
       e.getMessageObject().getArguments());
    assertEquals("The argument array should contain one argument.", 1,
       e.getMessageObject().getArguments().length);
    // The String cast picks the String form of assertEquals. The assertSame below then demands the
    // stored argument be the same object that was passed.
    assertEquals("The argument value is incorrect.", "hello",
       (String)e.getMessageObject().getArguments()[0]);
    assertSame("The argument is not the same object.", oneArg,
       e.getMessageObject().getArguments()[0]);
    assertNull("The wrapped exception should be null.", e.getCause());

  }

  /**
   * Tests the construction of a data access security exception
   * from a message ID, a nested exception and one replacement argument.
   *
   * @throws Exception
   *           Test failed.
   */
  public void testCreationAllAndOneArgument() throws Exception {

    // Test data.
    Exception wrapped = new Exception("Test");

    final String oneArg = "hello";
    // The three-argument overload takes the cause before the arguments array.
    int messageID = 123456;

    // Create the exception to test.
    DataAccessSecurityException e = new DataAccessSecurityException(
       messageID, wrapped, new String[] { oneArg });

    // Test the exception.
    assertEquals("The message ID is incorrect.",
       messageID,
       e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
       e.getMessageObject().getArguments());
    assertEquals("The argument array should contain one argument.", 1,
       e.getMessageObject().getArguments().length);
    assertEquals("The argument value is incorrect.", "hello",
       (String)e.getMessageObject().getArguments()[0]);
    assertSame("The argument is not the same object.", oneArg,
       e.getMessageObject().getArguments()[0]);
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());
  }

  /**
   * Tests the construction of a data access security exception
   * from a message ID and two
   * replacement arguments.
   *
   * @throws Exception
   *           Test failed.
   */
  public void testCreationMessageIDAndTwoArguments() throws Exception {

    // Test data.
    final String[] twoArgs = new String[] { "hello",  "world" };
    int messageID = 123456;

    // Create the exception to test.
    DataAccessSecurityException e = new DataAccessSecurityException(
       messageID, twoArgs);

    // Test the exception.
    assertEquals("The message ID is incorrect.",
       messageID,
       e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
       e.getMessageObject().getArguments());
    assertEquals("The argument array should contain two arguments.", 2,
       e.getMessageObject().getArguments().length);
    assertEquals("The first argument value is incorrect.", twoArgs[0],
       (String)e.getMessageObject().getArguments()[0]);
    assertEquals("The first argument value is incorrect.", twoArgs[1],
       (String)e.getMessageObject().getArguments()[1]);
    // Only the elements are checked for identity; the array holding them may or may not be the
    // caller's array.
    assertSame("The first argument is not the same object.", twoArgs[0],
       e.getMessageObject().getArguments()[0]);
    assertSame("The second argument is not the same object.", twoArgs[1],
       e.getMessageObject().getArguments()[1]);
    assertNull("The wrapped exception should be null.", e.getCause());

  }

  /**
   * Tests the construction of a data access security exception
   * from a message ID, a nested exception and two replacement arguments.
   *
   * @throws Exception
   *           Test failed.
   */
  public void testCreationAllAndTwoArguments() throws Exception {

    // Test data.
    Exception wrapped = new Exception("Test");

    final String[] twoArgs = new String[] { "hello",  "world" };
    int messageID = 123456;

    // Create the exception to test.
    DataAccessSecurityException e = new DataAccessSecurityException(
       messageID, wrapped, twoArgs);

    // Test the exception.
    assertEquals("The message ID is incorrect.",
       messageID,
       e.getMessageObject().getMessageID());
    assertNotNull("The argument array should not be null.",
       e.getMessageObject().getArguments());
    assertEquals("The argument array should contain two arguments.", 2,
       e.getMessageObject().getArguments().length);
    assertEquals("The first argument value is incorrect.", twoArgs[0],
       (String)e.getMessageObject().getArguments()[0]);
    assertEquals("The first argument value is incorrect.", twoArgs[1],
       (String)e.getMessageObject().getArguments()[1]);
    assertSame("The first argument is not the same object.", twoArgs[0],
       e.getMessageObject().getArguments()[0]);
    assertSame("The second argument is not the same object.", twoArgs[1],
       e.getMessageObject().getArguments()[1]);
    assertNotNull("The wrapped exception should not be null.", e.getCause());
    // Supplying both cause and arguments must keep each of them intact.
    assertSame("The wrapped exception is incorrect.", wrapped, e.getCause());
  }
}

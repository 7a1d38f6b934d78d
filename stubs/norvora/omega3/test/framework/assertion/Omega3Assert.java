// Stand-in for the maker's test framework (norvora.omega3.test.framework), which cannot be had:
// only the members that the tests call.
package norvora.omega3.test.framework.assertion;

import java.util.Arrays;

import junit.framework.TestCase;

import norvora.util.common.message.MessageException;

/**
 * Base test case with assertions on values and message exceptions.
 */
public abstract class Omega3Assert extends TestCase {

  public Omega3Assert() {
    super();
  }

  public Omega3Assert(String name) {
    super(name);
  }

  /**
   * Fails when the actual value equals the unexpected one.
   */
  public static void assertNotEquals(String message, Object unexpected, Object actual) {
    if (unexpected == null ? actual == null : unexpected.equals(actual)) {
      fail(message + " (unexpected: " + unexpected + ")");
    }
  }

  /**
   * Fails unless the throwable is a message exception of exactly the expected
   * class, with a cause of exactly the expected class (or none for null) and
   * the expected message ID.
   */
  public static void assertErrorEquals(String message, Class<?> expectedType,
      Class<?> expectedCauseType, int expectedMessageID, Throwable actual) {
    assertNotNull(message + " (no error)", actual);
    assertEquals(message + " (error type)", expectedType.getName(), actual.getClass().getName());
    Throwable cause = actual.getCause();
    if (expectedCauseType == null) {
      assertNull(message + " (unexpected cause " + cause + ")", cause);
    } else {
      assertNotNull(message + " (no cause)", cause);
      assertEquals(message + " (cause type)", expectedCauseType.getName(), cause.getClass().getName());
    }
    assertEquals(message + " (message ID)", expectedMessageID, messageException(message, actual)
        .getMessageObject().getMessageID());
  }

  /**
   * Fails unless the throwable is a message exception whose arguments equal
   * the expected ones.
   */
  public static void assertErrorArgsEqual(String message, Throwable actual, Object[] expectedArgs) {
    Object[] arguments = messageException(message, actual).getMessageObject().getArguments();
    if (!Arrays.equals(expectedArgs, arguments)) {
      fail(message + " (expected arguments " + Arrays.toString(expectedArgs) + " but were "
          + Arrays.toString(arguments) + ")");
    }
  }

  private static MessageException messageException(String message, Throwable actual) {
    if (!(actual instanceof MessageException)) {
      fail(message + " (not a message exception: " + actual + ")");
    }
    return (MessageException) actual;
  }

}

// Stand-in for the maker's test framework (norvora.omega3.test.framework), which cannot be had:
// only the members that the tests call.
package norvora.omega3.test.framework.assertion;

/**
 * Base test case with assertions on text.
 */
public abstract class TextAssert extends Omega3Assert {

  public TextAssert() {
    super();
  }

  public TextAssert(String name) {
    super(name);
  }

  /**
   * Fails unless the actual text contains the expected fragment.
   */
  public static void assertContains(String message, String expectedFragment, String actual) {
    if (actual == null || !actual.contains(expectedFragment)) {
      fail(message + " (expected to contain <" + expectedFragment + "> but was <" + actual + ">)");
    }
  }

}

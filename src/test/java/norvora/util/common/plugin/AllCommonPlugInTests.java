package norvora.util.common.plugin;

import norvora.util.common.plugin.config.PlugInConfigTestSuite;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * This is a unit test for the <code>PlugIn</code> test suite Add individual
 * tests or test suites as required.
 */
public final class AllCommonPlugInTests {

  /**
   * Only holds the static suite, so no instances.
   */
  private AllCommonPlugInTests() {
  }

  public static Test suite() {
    TestSuite suite = new TestSuite();
    // Plug-in tests run first, then the config tests.
    suite.addTest(PlugInTestSuite.suite());
    suite.addTest(PlugInConfigTestSuite.suite());

    return suite;
  }

}

package norvora.util.common.plugin;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Suite of JUnit tests for the classes in this package.
 */
public final class PlugInTestSuite {

  /**
   * Disabled constructor.
   */
  private PlugInTestSuite() {
    // enforce static use
  }

  /**
   * The suite of JUnit tests for the current package.
   * 
   * @return The suite of tests.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite();

    // A test class not listed here is skipped when this suite runs, so new test case classes in
    // this package must be added here. Each entry contributes all its test methods.
    suite.addTestSuite(DefaultPlugInConfigurationTestCase.class);
    suite.addTestSuite(DefaultPlugInConfigurationsTestCase.class);
    suite.addTestSuite(DefaultPlugInContextTestCase.class);
    suite.addTestSuite(DefaultPlugInLoaderTestCase.class);
    suite.addTestSuite(PlugInContainerCollectionTestCase.class);
    suite.addTestSuite(PlugInContainerTestCase.class);
    suite.addTestSuite(PlugInExceptionTestCase.class);
    suite.addTestSuite(PlugInTargetTestCase.class);
    suite.addTestSuite(PlugInTestCase.class);
    suite.addTestSuite(ThreadLocalPlugInContextTestCase.class);

    return suite;
  }

}

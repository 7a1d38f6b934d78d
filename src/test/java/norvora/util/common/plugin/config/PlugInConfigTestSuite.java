package norvora.util.common.plugin.config;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Groups every test case of this package; a new test case class runs here only once it is added in
 * suite().
 */
public final class PlugInConfigTestSuite {

  /**
   * Hidden constructor to prevent construction of this class.
   */
  private PlugInConfigTestSuite() {

    /* no-op */
  }

  /**
   * Gets the test suite for all tests.
   * 
   * @return The test suite for all tests.
   */
  public static Test suite() {

    TestSuite suite = new TestSuite();

    suite.addTestSuite(CachingErrorHandlerTestCase.class);
    suite.addTestSuite(ParserFactoryTestCase.class);
    suite.addTestSuite(PlugInsConfiguratorTestCase.class);
    suite.addTestSuite(PlugInsControllerTestCase.class);

    return suite;
  }

}

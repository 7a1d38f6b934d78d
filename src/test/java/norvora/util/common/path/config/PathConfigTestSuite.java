package norvora.util.common.path.config;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test containing all cases for the path configuration package.
 */
public final class PathConfigTestSuite {

  /**
   * Private because the class only holds the static suite method and is never instantiated.
   */
  private PathConfigTestSuite() {

  }

  /**
   * Retrieves the test suite for the package.
   * 
   * @return The test suite for all tests.
   */
  public static Test suite() {

    TestSuite suite = new TestSuite();

    suite.addTestSuite(PathsConfiguratorTestCase.class);

    suite.addTestSuite(PathsControllerTestCase.class);

    return suite;
  }

}

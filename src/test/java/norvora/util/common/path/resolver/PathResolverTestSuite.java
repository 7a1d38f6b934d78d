package norvora.util.common.path.resolver;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test suite for path resolver unit tests.
 */
public final class PathResolverTestSuite {

  /**
   * Private constructor.
   */
  private PathResolverTestSuite() {}

  /**
   * Builds the test suite.
   */
  public static Test suite() {

    TestSuite suite = new TestSuite();

    // Each class is added whole. Every public test method in it runs, and the classes run in the
    // order added.
    suite.addTestSuite(AliasedPropertiesResolverTestCase.class);
    suite.addTestSuite(DefaultingPropertiesResolverTestCase.class);
    suite.addTestSuite(LiteralValueResolverTestCase.class);
    suite.addTestSuite(PropertiesResolverTestCase.class);

    return suite;
  }

}

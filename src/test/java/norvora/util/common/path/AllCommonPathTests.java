package norvora.util.common.path;

import norvora.util.common.path.config.PathConfigTestSuite;
import norvora.util.common.path.resolver.PathResolverTestSuite;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * This test suite incorporates all the unit tests for the norvora.util.common.path
 * package.
 */
public final class AllCommonPathTests {

  /**
   * Default constructor.
   */
  private AllCommonPathTests() {
    // Empty
  }

  /**
   * Returns a JUnit test suite containing all the tests added to this suite.
   *
   * @return The test suite containing all the tests.
   */
  public static Test suite() {

    // JUnit 3 runners locate this public static suite() method by reflection, and tests run in the
    // order they are added here, with the two subpackage suites last.
    TestSuite suite = new TestSuite();

    // Common.Path package test cases
    suite.addTestSuite(DataAccessExceptionTestCase.class);
    // Each addTestSuite call builds a child suite from the test methods of the named TestCase
    // class, so a new test class in this package runs only once it is listed here.
    suite.addTestSuite(DataAccessorTestCase.class);
    suite.addTestSuite(DataAccessSecurityExceptionTestCase.class);
    suite.addTestSuite(DefaultPathTestCase.class);
    suite.addTestSuite(DefaultStepTestCase.class);
    suite.addTestSuite(MockDataAccessorTestCase.class);
    suite.addTestSuite(MockPathResolverContainerTestCase.class);
    suite.addTestSuite(MockPathResolverPlugInTestCase.class);
    suite.addTestSuite(PathResolverContainerFactoryTestCase.class);
    suite.addTestSuite(PathResolverContainerTestCase.class);
    suite.addTestSuite(PathResolverPlugInLoaderTestCase.class);
    suite.addTestSuite(PathResolverPlugInTestCase.class);
    suite.addTestSuite(PathResolversTestCase.class);
    suite.addTestSuite(PathUtilsTestCase.class);
    suite.addTestSuite(SimpleXPathEngineTestCase.class);

    // Common.Path.Config package test cases
    suite.addTest(PathConfigTestSuite.suite());

    // Common.Path.Resolver package test cases
    suite.addTest(PathResolverTestSuite.suite());

    return suite;
  }

}

package norvora.util.common.domain;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Domain model test suite.
 */
public final class DomainTestSuite {

  /**
   * Prevents the private domain model test suite from being instantiated.
   */
  private DomainTestSuite() {
    super();
  }

  /**
   * Returns the domain model test suite, containing all JUnit tests, ready to
   * be executed.
   * @return The JUnit test suite.
   */
  public static Test suite() {
    // Each test class is listed by hand, so a new test case in this package does not run in this
    // suite until it is added here.
    final TestSuite suite = new TestSuite();
    suite.addTestSuite(DefaultDomainFactoryTestCase.class);
    suite.addTestSuite(DefaultMutableDomainsTestCase.class);
    suite.addTestSuite(DefaultMutableDomainTestCase.class);
    suite.addTestSuite(DomainExceptionTestCase.class);
    suite.addTestSuite(DomainOptionsTestCase.class);
    suite.addTestSuite(DomainPlugInLoaderTestCase.class);
    suite.addTestSuite(DomainPlugInTestCase.class);
    suite.addTestSuite(PlugInFriendTestCase.class);
    return suite;
  }

}

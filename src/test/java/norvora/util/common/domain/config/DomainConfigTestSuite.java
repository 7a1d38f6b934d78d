package norvora.util.common.domain.config;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * This class gathers the domain configuration test cases into a whole suite.
 */
public final class DomainConfigTestSuite {

  /**
   * Prevents instantiation of this class.
   */
  private DomainConfigTestSuite() {

    // Nothing to do
  }

  /**
   * The test suite.
   * 
   * @return the suite
   */
  public static Test suite() {

    // Each class becomes its own nested suite, and the classes run in the order they are added
    // here.
    TestSuite suite = new TestSuite();

    // Add tests to the suite.
    suite.addTestSuite(DomainsBuilderTestCase.class);
    suite.addTestSuite(DomainsConfiguratorTestCase.class);
    suite.addTestSuite(DomainsControllerTestCase.class);

    return suite;
  }
}

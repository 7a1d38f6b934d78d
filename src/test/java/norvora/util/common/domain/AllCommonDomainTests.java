package norvora.util.common.domain;

import norvora.util.common.domain.config.DomainConfigTestSuite;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Collector for all the domain related tests in this project.
 */
public final class AllCommonDomainTests extends TestSuite {

  /**
   * Private because the class is used only through its static suite() method.
   */
  private AllCommonDomainTests() {

  }

  public static Test suite() {

    TestSuite result = new TestSuite();

    // Domains.
    result.addTest(DomainTestSuite.suite());
    result.addTest(DomainConfigTestSuite.suite());

    return result;
  }

}

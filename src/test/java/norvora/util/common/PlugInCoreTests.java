package norvora.util.common;

import norvora.util.common.domain.AllCommonDomainTests;
import norvora.util.common.globalization.GlobalizationUtilTestCase;
import norvora.util.common.path.AllCommonPathTests;
import norvora.util.common.plugin.AllCommonPlugInTests;
import norvora.util.common.useragent.UserAgentTestCase;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Collector for all the Plug-In related tests in this project.
 */
public final class PlugInCoreTests
{

  /**
   * Private because the class is used only through its static suite() method.
   */
  private PlugInCoreTests() {
  }

  /**
   * Gets all the test cases for this project.
   * 
   * @return All the test cases for this project.
   */
  public static Test suite() {

    TestSuite result = new TestSuite();

    // Domain Tests.
    result.addTest(AllCommonDomainTests.suite());

    // Path Specifiers
    result.addTest(AllCommonPathTests.suite());

    // Plug-Ins.
    result.addTest(AllCommonPlugInTests.suite());

    // UserAgent and globalization each contribute one TestCase class, so addTestSuite builds the
    // suite from that class rather than adding a prebuilt suite.
    result.addTestSuite(UserAgentTestCase.class);

    result.addTestSuite(GlobalizationUtilTestCase.class);

    return result;
  }

}

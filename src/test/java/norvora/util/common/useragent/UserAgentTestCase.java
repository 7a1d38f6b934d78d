package norvora.util.common.useragent;

import java.util.Enumeration;
import java.util.ResourceBundle;

import junit.framework.TestCase;

/**
 * JUnit test class to test the UserAgent class.
 * 
 */
public class UserAgentTestCase extends TestCase {

  /**
   * Sample desktop browser user agent strings, used for testing.
   */
  private final static String SAMPLE_DESKTOP_UA_BUNDLE = "norvora.util.common.useragent.SampleDesktopUAStrings";

  /**
   * Sample mobile browser user agent strings, used for testing.
   */
  private final static String SAMPLE_MOBILE_UA_BUNDLE = "norvora.util.common.useragent.SampleMobileUAStrings";

  /**
   * Test that a null user agent string does not result in
   * isMobileBrowser() reporting that the client is a mobile browser.
   */
  public void testNullUserAgentString() throws Exception {

    final UserAgent ua = new UserAgent(null);

    assertFalse("Null UA string should not be reported as mobile browser",
      ua.isMobileBrowser());

  }

  /**
   * Test that an empty user agent string does not result in
   * isMobileBrowser() reporting that the client is a mobile browser.
   */
  public void testEmptyUserAgentString() throws Exception {

    final UserAgent ua = new UserAgent("");

    assertFalse("Empty UA string should not be reported as mobile browser",
      ua.isMobileBrowser());

  }

  /**
   * Test that an invalid user agent string does not result in
   * isMobileBrowser() reporting that the client is a mobile browser.
   */
  public void testGarbageUserAgentString() throws Exception {

    UserAgent ua = new UserAgent("abcdefg");

    assertFalse("Invalid UA string should not be reported as mobile browser",
      ua.isMobileBrowser());

    ua = new UserAgent("123412345");

    assertFalse("", ua.isMobileBrowser());

  }

  /**
   * Test all desktop user agent strings, making sure they are
   * correctly identified as non-mobile user agents.
   */
  public void testDesktopBrowserUserAgentStrings() throws Exception {

    // getBundle throws MissingResourceException when the properties file is not on the test
    // classpath, so a missing bundle shows up as a test error rather than a failure.
    final ResourceBundle rb = ResourceBundle
      .getBundle(SAMPLE_DESKTOP_UA_BUNDLE);

    // If the bundle has no entries, this loop never runs and the test passes without checking
    // anything; only testToString fails on an empty bundle.
    final Enumeration<String> uaKeys = rb.getKeys();

    while (uaKeys.hasMoreElements()) {

      final String uaKey = uaKeys.nextElement();

      final String uaString = rb.getString(uaKey);

      final UserAgent ua = new UserAgent(uaString);

      assertFalse(
        "User Agent incorrectly reported as mobile browser: "
          + uaString, ua.isMobileBrowser());

    }

  }

  /**
   * Test all mobile user agent strings, making sure they are correctly
   * identified as mobile user agents.
   */
  public void testMobileBrowserUserAgentStrings() throws Exception {

    final ResourceBundle rb = ResourceBundle
      .getBundle(SAMPLE_MOBILE_UA_BUNDLE);

    final Enumeration<String> uaKeys = rb.getKeys();

    while (uaKeys.hasMoreElements()) {

      final String uaKey = uaKeys.nextElement();

      final String uaString = rb.getString(uaKey);

      final UserAgent ua = new UserAgent(uaString);

      assertTrue("User Agent should be reported as mobile browser: "
        + uaString, ua.isMobileBrowser());

    }

  }

  /**
   * Test the toString method in the UserAgent class.
   */
  public void testToString() throws Exception {

    ResourceBundle rb = ResourceBundle.getBundle(SAMPLE_MOBILE_UA_BUNDLE);

    Enumeration<String> uaKeys = rb.getKeys();

    // getKeys gives no defined order, so whichever key comes first must produce the expected text.
    if (uaKeys.hasMoreElements()) {

      final String uaString = uaKeys.nextElement();

      UserAgent ua = new UserAgent(uaString);

      // The expected text is exactly "Mobile Browser: " plus the flag, a newline, then "User
      // Agent: " plus the string, so any change to the toString layout must be made here too.
      assertEquals("UserAgent.toString() incorrect ", "Mobile Browser: "
        + "true" + "\nUser Agent: " + uaString, ua.toString());

    } else {

      fail("This test case requires a sample mobile UA string.");
    }

    rb = ResourceBundle.getBundle(SAMPLE_DESKTOP_UA_BUNDLE);

    uaKeys = rb.getKeys();

    if (uaKeys.hasMoreElements()) {

      final String uaString = uaKeys.nextElement();

      UserAgent ua = new UserAgent(uaString);

      assertEquals("UserAgent.toString() incorrect ", "Mobile Browser: "
        + "false" + "\nUser Agent: " + uaString, ua.toString());

    } else {

      fail("This test case requires a sample mobile UA string.");
    }

    String uaString = null;

    // The expected text spells null out literally, so toString must print "null" rather than throw
    // or leave it blank.
    UserAgent ua = new UserAgent(uaString);

    assertEquals("UserAgent.toString() incorrect ", "Mobile Browser: "
      + "false" + "\nUser Agent: " + "null", ua.toString());

    uaString = "";

    ua = new UserAgent(uaString);

    // An empty string is expected to print as "null", just like a null input, not as an empty
    // value.
    assertEquals("UserAgent.toString() incorrect ", "Mobile Browser: "
      + "false" + "\nUser Agent: " + "null", ua.toString());

    uaString = "garbage";

    ua = new UserAgent(uaString);

    assertEquals("UserAgent.toString() incorrect ", "Mobile Browser: "
      + "false" + "\nUser Agent: " + uaString, ua.toString());
  }

  /**
   * Test all desktop user agent strings, making sure they are
   * correctly identified as non-mobile user agents.
   */
  public void testDesktopBrowserUserAgentStringsWithDefaultConfig()
      throws Exception {

    final ResourceBundle rb = ResourceBundle
      .getBundle(SAMPLE_DESKTOP_UA_BUNDLE);

    final Enumeration<String> uaKeys = rb.getKeys();

    while (uaKeys.hasMoreElements()) {

      final String uaKey = uaKeys.nextElement();

      final String uaString = rb.getString(uaKey);

      // An unknown configuration name must not change detection: the results have to match those
      // of the one-argument constructor.
      final UserAgent ua = new UserAgent(uaString,
        "invalid_configuration");

      assertFalse(
        "User Agent incorrectly reported as mobile browser: "
          + uaString, ua.isMobileBrowser());

    }

  }

  /**
   * Test all mobile user agent strings, making sure they are correctly
   * identified as mobile user agents.
   */
  public void testMobileBrowserUserAgentStringsWithDefaultConfig()
      throws Exception {

    final ResourceBundle rb = ResourceBundle
      .getBundle(SAMPLE_MOBILE_UA_BUNDLE);

    final Enumeration<String> uaKeys = rb.getKeys();

    while (uaKeys.hasMoreElements()) {

      final String uaKey = uaKeys.nextElement();

      final String uaString = rb.getString(uaKey);

      final UserAgent ua = new UserAgent(uaString,
        "invalid_configuration");

      assertTrue("User Agent should be reported as mobile browser: "
        + uaString, ua.isMobileBrowser());

    }

  }

  /**
   * Test that the user agent instance is not re-associated, it should
   * remain consistent.
   */
  public void testUserAgentInstanceReuse() throws Exception {

    final ResourceBundle rb = ResourceBundle
      .getBundle(SAMPLE_MOBILE_UA_BUNDLE);

    final Enumeration<String> uaKeys = rb.getKeys();

    if (uaKeys.hasMoreElements()) {

      final String uaString = uaKeys.nextElement();

      final UserAgent ua = new UserAgent(uaString);

      // Calling toString repeatedly must give identical output, so it must not change any state
      // that affects the result.
      for (int i = 0; i < 15; i++) {

        assertEquals("UserAgent.toString() incorrect ",
          "Mobile Browser: " + "true" + "\nUser Agent: " + uaString,
          ua.toString());
      }

    } else {

      fail("This test case requires a sample mobile UA string.");
    }

  }

}

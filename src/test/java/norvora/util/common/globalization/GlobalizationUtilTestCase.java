/*
 * Checks the collator sort strength held by GlobalizationUtil: its default value, and the value
 * read back after it is set.
 */
package norvora.util.common.globalization;

import java.util.Locale;

import junit.framework.TestCase;

public class GlobalizationUtilTestCase extends TestCase {

  /**
   * The strength is set through a static method, so it persists between tests; resetting it here
   * keeps the default-strength test independent of test order.
   */
  protected void tearDown() throws Exception {
    // Back to the default (tertiary) strength, whichever test runs first.
    GlobalizationUtil.setSortStrength(2);
    super.tearDown();
  }

  public void testDefaultStrength() throws Exception {
    assertTrue("The default collator strength should be Tertiary",
        GlobalizationUtil.getSortStrength(new Locale("en")) == 2);
  }

  public void testSetOnce() throws Exception {
    // The value passed in (4) and the value expected back (15) differ, so the getter is not
    // expected to return the argument unchanged.
    GlobalizationUtil.setSortStrength(4);
    assertTrue("The collator strength should be now set to IDENTICAL",
        GlobalizationUtil.getSortStrength(new Locale("en")) == 15);
  }


}

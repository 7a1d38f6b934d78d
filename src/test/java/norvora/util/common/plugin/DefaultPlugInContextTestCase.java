package norvora.util.common.plugin;

import java.util.Locale;
import java.util.TimeZone;

import junit.framework.TestCase;

/**
 * Tests the functionality of the
 * {@link norvora.util.common.plugin.DefaultPlugInContext} class.
 */
public class DefaultPlugInContextTestCase extends TestCase {

  /**
   * Tests for context testing.
   * 
   * @throws Exception
   *           if any failure occurs.
   */
  public void testContext() throws Exception {

    // Test the locale and time zone.
    PlugInContext context = new DefaultPlugInContext(Locale.ENGLISH, TimeZone
        .getTimeZone("GMT"));
    assertNotNull("Locale is null.", context.getLocale());
    assertEquals("Locale is wrong.", Locale.ENGLISH, context.getLocale());
    assertNotNull("Time zone is null.", context.getTimeZone());
    // TimeZone.getTimeZone returns a fresh instance on each call, so this check compares by value,
    // not by identity.
    assertEquals("Time zone is wrong.", TimeZone.getTimeZone("GMT"), context
        .getTimeZone());

  }

}

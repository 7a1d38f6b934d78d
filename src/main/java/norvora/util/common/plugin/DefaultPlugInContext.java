package norvora.util.common.plugin;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A fixed plug-in context.
 */
public class DefaultPlugInContext implements PlugInContext {

  /** The locale, may be null. */
  private final Locale locale;

  /** The time zone, may be null. */
  private final TimeZone timeZone;

  /**
   * Creates a context.
   * 
   * @param locale The locale, may be null.
   * @param timeZone The time zone, may be null.
   */
  public DefaultPlugInContext(Locale locale, TimeZone timeZone) {
    // Null values are kept. AbstractPlugIn.getLocale then returns null, and PropertiesResolver
    // falls back to Locale.ROOT.
    this.locale = locale;
    this.timeZone = timeZone;
  }

  public Locale getLocale() {
    return locale;
  }

  public TimeZone getTimeZone() {
    return timeZone;
  }

}

package norvora.util.common.plugin;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The locale and time zone in which plug-ins work.
 */
public interface PlugInContext {

  /**
   * @return The locale, or null.
   */
  Locale getLocale();

  /**
   * @return The time zone, or null.
   */
  TimeZone getTimeZone();

}

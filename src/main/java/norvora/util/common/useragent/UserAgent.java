package norvora.util.common.useragent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * A browser's user-agent string and whether it is a mobile browser. A
 * user-agent string is taken as mobile when it holds one of the markers of a
 * configuration: the properties resource named after the configuration, next
 * to this class, whose <code>markers</code> entry lists the markers, comma
 * separated, in lower case.
 */
public class UserAgent {

  /**
   * The configuration that ships with the library, used when none is given or
   * the one given does not exist.
   */
  private static final String DEFAULT_CONFIGURATION = "MobileMarkers";

  /**
   * The user-agent string; null if none or empty.
   */
  private final String userAgent;

  /**
   * Whether the user-agent string is a mobile browser.
   */
  private final boolean mobileBrowser;

  public UserAgent(String userAgent) {
    this(userAgent, DEFAULT_CONFIGURATION);
  }

  public UserAgent(String userAgent, String configuration) {
    // An empty string is treated like null, which is never mobile.
    this.userAgent = userAgent == null || userAgent.isEmpty() ? null
      : userAgent;
    // Lower-cased with the root locale, so case folding does not depend on the default locale;
    // markers must be lower case to match. Markers are read anew for every instance.
    this.mobileBrowser = this.userAgent != null
      && holdsMarker(this.userAgent.toLowerCase(Locale.ROOT),
        markers(configuration));
  }

  public boolean isMobileBrowser() {
    return mobileBrowser;
  }

  @Override
  public String toString() {
    return "Mobile Browser: " + mobileBrowser + "\nUser Agent: " + userAgent;
  }

  private static boolean holdsMarker(String userAgent, String[] markers) {
    for (final String marker : markers) {
      // Trimming allows spaces after commas, as in "iphone, android". An empty marker matches
      // every string.
      if (userAgent.contains(marker.trim())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reads the markers of the given configuration, or of the default one if the
   * given one does not exist.
   */
  private static String[] markers(String configuration) {
    InputStream in = UserAgent.class
      .getResourceAsStream(configuration + ".properties");
    // A missing named configuration silently falls back to the default.
    if (in == null) {
      in = UserAgent.class
        .getResourceAsStream(DEFAULT_CONFIGURATION + ".properties");
    }
    final Properties properties = new Properties();
    try {
      try {
        properties.load(in);
      } finally {
        // The stream is closed even if loading fails; a read failure becomes unchecked.
        in.close();
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return properties.getProperty("markers").split(",");
  }

}

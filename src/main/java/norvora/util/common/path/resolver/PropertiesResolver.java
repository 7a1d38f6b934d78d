package norvora.util.common.path.resolver;

import norvora.util.common.path.AbstractPathResolverPlugIn;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Resolves a path <code>/bundle/key</code> to a value of a properties-file
 * resource bundle in the plug-in's locale. The bundles are read through the
 * class loader of the plug-in's container (else of this class).
 * <p>
 * Configuration properties, read on every call: <code>package</code> (prefix
 * of the bundle name), <code>trim-value</code>, <code>ignore-locale</code> and
 * <code>optional</code> (null instead of an exception for a missing value).
 */
public class PropertiesResolver extends AbstractPathResolverPlugIn {

  /**
   * Reads properties bundles through
   * {@link ClassLoader#getResourceAsStream(String)}, with no fallback to the
   * JVM's default locale.
   */
  private static final ResourceBundle.Control CONTROL = new ResourceBundle.Control() {

    @Override
    public List<String> getFormats(String baseName) {
      // Only properties files are read, never class-based bundles.
      return FORMAT_PROPERTIES;
    }

    @Override
    public Locale getFallbackLocale(String baseName, Locale locale) {
      // Without a fallback locale, a lookup for de_CH tries only de_CH, de and the base bundle,
      // never the JVM's default locale.
      return null;
    }

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format,
        ClassLoader loader, boolean reload) throws IOException {
      // For base "app.msgs" and de_CH this reads "app/msgs_de_CH.properties". A null return marks
      // the candidate absent, so the next candidate is tried.
      InputStream in =
          loader.getResourceAsStream(toResourceName(toBundleName(baseName, locale), "properties"));
      if (in == null) {
        return null;
      }
      try {
        return new PropertyResourceBundle(in);
      } finally {
        // The stream is closed even when parsing fails.
        in.close();
      }
    }
  };

  public PropertiesResolver() {
  }

  /**
   * @throws DataAccessException if the path is null or too short, or the
   *           bundle or key is missing (unless optional).
   */
  public String get(Path path) throws DataAccessException {
    String[] arguments = { getClass().getName(), String.valueOf(path) };
    try {
      // The size check runs first, so a null or short path becomes -121614 before the bundle name
      // or key is read.
      checkPathSize(path, getMinimumPathSize());
    } catch (RuntimeException e) {
      throw new DataAccessException(-121614, e, arguments);
    }
    String packageName = getProperty("package");
    String prefix = packageName == null ? "" : packageName.trim();
    // Package "com.app" gives prefix "com.app.", so bundle step "Msgs" names "com.app.Msgs". A
    // null or blank package gives no prefix.
    if (prefix.length() > 0 && !prefix.endsWith(".")) {
      prefix += ".";
    }
    // Locale.ROOT is used with ignore-locale, or when no context supplies a locale, so only the
    // base bundle is read.
    Locale locale = "true".equals(getProperty("ignore-locale")) ? null : getLocale();
    PlugInContainer<?> container = getContainer();
    // Bundles are found through the loader of the container's class, so each container sees the
    // resources on its own class path.
    ClassLoader loader = container != null
        ? container.getClass().getClassLoader() : PropertiesResolver.class.getClassLoader();
    String value;
    try {
      // Steps past the key are ignored.
      value = ResourceBundle.getBundle(prefix + path.getStep(0).getSelector(),
          locale == null ? Locale.ROOT : locale, loader, CONTROL)
          .getString(path.getStep(1).getSelector());
    } catch (MissingResourceException e) {
      // "optional" covers a missing bundle and a missing key alike, since both raise
      // MissingResourceException.
      if ("true".equals(getProperty("optional"))) {
        return null;
      }
      throw new DataAccessException(-121616, e, arguments);
    }
    // Trimming applies only to a found value, never to the optional null.
    return "true".equals(getProperty("trim-value")) ? value.trim() : value;
  }

  /**
   * @return 2: bundle and key.
   */
  public int getMinimumPathSize() {
    return 2;
  }

  /**
   * Checks that a path has enough steps.
   * 
   * @param path The path.
   * @param minimumSize The least number of steps.
   * @throws NullPointerException if the path is null.
   * @throws IndexOutOfBoundsException if the path is shorter.
   */
  static void checkPathSize(Path path, int minimumSize) {
    if (path.size() < minimumSize) {
      throw new IndexOutOfBoundsException(
          "Path " + path + " has fewer than " + minimumSize + " steps");
    }
  }

}

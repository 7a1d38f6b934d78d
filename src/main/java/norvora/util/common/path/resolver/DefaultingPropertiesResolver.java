package norvora.util.common.path.resolver;

import norvora.util.common.path.AbstractPathResolverPlugIn;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.DefaultPath;
import norvora.util.common.path.Path;
import norvora.util.common.path.PathResolverPlugIn;
import norvora.util.common.plugin.PlugInException;

/**
 * Resolves a path <code>/bundle/key</code> through the local plug-in for the
 * purpose <code>resource-resolution</code> (a {@link PropertiesResolver}); if
 * that fails, in the defaults bundle, whose name has the
 * <code>default-package-extension</code> property inserted before the last
 * name part (<code>a.B</code> becomes <code>a.defaults.B</code>).
 */
public class DefaultingPropertiesResolver extends AbstractPathResolverPlugIn {

  public DefaultingPropertiesResolver() {
  }

  /**
   * @throws DataAccessException wrapping any failure.
   */
  public String get(Path path) throws DataAccessException {
    try {
      PathResolverPlugIn local = (PathResolverPlugIn) getLocalPlugIn("resource-resolution");
      String extension = getProperty("default-package-extension");
      if (extension == null) {
        throw new PlugInException(-121526,
            new String[] { getClass().getName(), "default-package-extension" });
      }
      PropertiesResolver.checkPathSize(path, getMinimumPathSize());
      // The path is first tried as given. Only a DataAccessException leads to the defaults bundle,
      // so a null result is returned as is, without fallback.
      try {
        return local.get(path);
      } catch (DataAccessException e) {
        String resource = path.getStep(0).getSelector();
        int i = resource.lastIndexOf('.');
        // With extension "defaults" and bundle "a.B", i is 1, giving "a." + "defaults" + ".B" =
        // "a.defaults.B". A bundle "B" with no dot gives "defaults.B".
        String defaultsName = i < 0 ? extension + "." + resource
            : resource.substring(0, i + 1) + extension + resource.substring(i);
        // Only the first step is replaced, and the key and any later steps are kept. The first
        // exception is dropped, and a failure here is wrapped as -121614.
        return local.get(new DefaultPath(new String[] { defaultsName }).extendPath(path.pathFrom(1)));
      }
    } catch (Exception e) {
      throw new DataAccessException(-121614, e,
          new String[] { getClass().getName(), String.valueOf(path) });
    }
  }

  /**
   * @return 2: bundle and key.
   */
  public int getMinimumPathSize() {
    return 2;
  }

}

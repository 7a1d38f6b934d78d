package norvora.util.common.path.resolver;

import norvora.util.common.path.AbstractPathResolverPlugIn;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.DefaultPath;
import norvora.util.common.path.Path;
import norvora.util.common.path.PathResolverPlugIn;
import norvora.util.common.plugin.PlugInException;

/**
 * Resolves a path <code>/key</code> in the bundle named by the
 * <code>resource</code> property, through the local plug-in for the purpose
 * <code>resource-resolution</code> (a {@link PropertiesResolver}).
 */
public class AliasedPropertiesResolver extends AbstractPathResolverPlugIn {

  public AliasedPropertiesResolver() {
  }

  /**
   * @throws DataAccessException wrapping any failure.
   */
  public String get(Path path) throws DataAccessException {
    try {
      String resource = getProperty("resource");
      if (resource == null) {
        throw new PlugInException(-121526, new String[] { getClass().getName(), "resource" });
      }
      // The local plug-in is looked up before the size check, so a missing local plug-in is
      // reported even for a path that is too short.
      PathResolverPlugIn local = (PathResolverPlugIn) getLocalPlugIn("resource-resolution");
      PropertiesResolver.checkPathSize(path, getMinimumPathSize());
      // The bundle name is prepended. With resource "msgs", the path /greeting becomes
      // /msgs/greeting, which meets the two-step minimum of the local resolver.
      return local.get(new DefaultPath(new String[] { resource }).extendPath(path));
    } catch (Exception e) {
      // Every failure, including the PlugInException for a missing property or local plug-in, ends
      // as -121614 with the class name and path text.
      throw new DataAccessException(-121614, e,
          new String[] { getClass().getName(), String.valueOf(path) });
    }
  }

  /**
   * @return 1: the key.
   */
  public int getMinimumPathSize() {
    return 1;
  }

}

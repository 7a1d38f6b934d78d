package norvora.util.common.path;

import norvora.util.common.plugin.AbstractPlugIn;
import norvora.util.common.plugin.DefaultPlugInLoader;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInContext;
import norvora.util.common.plugin.PlugInException;

/**
 * Loads path resolver plug-ins; a failure names the path prefix.
 */
public class PathResolverPlugInLoader extends DefaultPlugInLoader {

  /**
   * Creates a loader.
   * 
   * @param containerName The path prefix of the container.
   * @param classLoader The class loader of the plug-ins, or null for this
   *          class's own.
   */
  public PathResolverPlugInLoader(String containerName, ClassLoader classLoader) {
    super(containerName, classLoader);
  }

  @Override
  protected Class<? extends AbstractPlugIn> getPlugInBaseClass() {
    return AbstractPathResolverPlugIn.class;
  }

  /**
   * @throws PlugInException if the name is not "path-resolver" (not wrapped),
   *           or the plug-in cannot be loaded.
   */
  @Override
  public PlugIn loadPlugIn(String className, String plugInName, PlugInContainer<?> container,
      PlugInConfiguration configuration, PlugInContext context) throws PlugInException {
    // The name is checked before loading, so a wrong name is reported as such and not wrapped as a
    // load failure.
    if (!AbstractPathResolverPlugIn.NAME.equals(plugInName)) {
      throw new PlugInException(-121601, new String[] { getContainerName(), plugInName });
    }
    try {
      return super.loadPlugIn(className, plugInName, container, configuration, context);
    } catch (PlugInException e) {
      // Any load failure is wrapped so that the message names the path prefix of the container.
      throw new PlugInException(-121600, e, new String[] { getContainerName() });
    }
  }

}

package norvora.util.common.plugin;

/**
 * Creates configured plug-ins.
 */
public interface PlugInLoader {

  /**
   * Loads a plug-in.
   * 
   * @param className The class of the plug-in.
   * @param plugInName The name the plug-in must have.
   * @param container The container of the plug-in, may be null.
   * @param configuration The configuration of the plug-in, may be null.
   * @param context The plug-in's own context, may be null.
   * @return The new plug-in.
   * @throws PlugInException if the plug-in cannot be loaded.
   */
  PlugIn loadPlugIn(String className, String plugInName, PlugInContainer<?> container,
      PlugInConfiguration configuration, PlugInContext context) throws PlugInException;

}

package norvora.util.common.plugin;

/**
 * Plug-in configurations by purpose.
 */
public interface PlugInConfigurations {

  /**
   * @param purpose The purpose.
   * @return The configuration of the purpose, or null.
   */
  PlugInConfiguration getConfiguration(String purpose);

  /**
   * @param configuration The configuration to add.
   * @throws PlugInException if its purpose is already configured.
   */
  void addConfiguration(PlugInConfiguration configuration) throws PlugInException;

}

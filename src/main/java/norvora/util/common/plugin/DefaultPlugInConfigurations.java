/*
 * Keeps plug-in configurations in a map keyed by each one's purpose, so getConfiguration finds
 * what addConfiguration stored and returns null for a purpose never added.
 */
package norvora.util.common.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Plug-in configurations by purpose, each purpose configured once.
 */
public class DefaultPlugInConfigurations implements PlugInConfigurations {

  /** The configurations by purpose. */
  private final Map<String, PlugInConfiguration> configurations =
      new HashMap<String, PlugInConfiguration>();

  public DefaultPlugInConfigurations() {
  }

  public PlugInConfiguration getConfiguration(String purpose) {
    return configurations.get(purpose);
  }

  public void addConfiguration(PlugInConfiguration configuration) throws PlugInException {
    if (configuration == null) {
      throw new IllegalArgumentException("Null argument to addConfiguration(PlugInConfiguration)");
    }
    String purpose = configuration.getPurpose();
    // The first configuration for a purpose stays, and a second one is refused with error -121510
    // rather than replacing it; a null purpose is a valid HashMap key, so it too can be stored
    // once.
    if (configurations.containsKey(purpose)) {
      throw new PlugInException(-121510, new String[] { purpose });
    }
    configurations.put(purpose, configuration);
  }

}

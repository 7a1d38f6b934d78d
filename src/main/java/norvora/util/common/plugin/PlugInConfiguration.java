package norvora.util.common.plugin;

import java.util.Iterator;

/**
 * The configuration of a plug-in for a purpose: its class, name, properties
 * and local plug-ins, each inherited from a parent configuration where not
 * set here.
 */
public interface PlugInConfiguration {

  String getPurpose();

  PlugInConfiguration getParent();

  String getClassName();

  String getPlugInName();

  String getProperty(String name);

  void setProperty(String name, String value);

  PlugInConfiguration getLocalConfiguration(String localPurpose);

  String getLocalPlugInName(String localPurpose);

  void setLocalConfiguration(String localPurpose, String plugInName,
      PlugInConfiguration configuration);

  /**
   * @return The local purposes, own and inherited, each once.
   */
  Iterator<String> getLocalPurposes();

}

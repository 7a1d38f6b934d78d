package norvora.util.common.plugin;

import java.util.Iterator;

/**
 * The configuration of a plug-in for a purpose: its class, name, properties
 * and local plug-ins, each inherited from a parent configuration where not
 * set here.
 */
public interface PlugInConfiguration {

  /**
   * @return The purpose this configuration is for.
   */
  String getPurpose();

  /**
   * @return The configuration this one extends, or null.
   */
  PlugInConfiguration getParent();

  /**
   * @return The plug-in class name, own or inherited.
   */
  String getClassName();

  /**
   * @return The plug-in name, own or inherited.
   */
  String getPlugInName();

  /**
   * @return The value of the named property, own or inherited, or null.
   */
  String getProperty(String name);

  /**
   * Sets an own property.
   */
  void setProperty(String name, String value);

  /**
   * @return The configuration of a local purpose, own or inherited, or null.
   */
  PlugInConfiguration getLocalConfiguration(String localPurpose);

  /**
   * @return The plug-in name of a local purpose, own or inherited, or null.
   */
  String getLocalPlugInName(String localPurpose);

  /**
   * Sets the plug-in name and configuration of a local purpose.
   */
  void setLocalConfiguration(String localPurpose, String plugInName,
      PlugInConfiguration configuration);

  /**
   * @return The local purposes, own and inherited, each once.
   */
  Iterator<String> getLocalPurposes();

}

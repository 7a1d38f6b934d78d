package norvora.util.common.plugin;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A named, configurable component that a container hands out.
 */
public interface PlugIn {

  /**
   * @return The name under which this plug-in is registered.
   */
  String getName();

  /**
   * @return The container that holds this plug-in, or null.
   */
  PlugInContainer<?> getContainer();

  /**
   * @return The plug-in that owns this local plug-in, or null.
   */
  PlugIn getOwner();

  /**
   * @return The locale of this plug-in's context, or null.
   */
  Locale getLocale();

  /**
   * @return The time zone of this plug-in's context, or null.
   */
  TimeZone getTimeZone();

  /**
   * Gets a local plug-in of this plug-in.
   * 
   * @param localPurpose The purpose of the local plug-in.
   * @return The local plug-in.
   * @throws PlugInException if there is no such local plug-in.
   */
  PlugIn getLocalPlugIn(String localPurpose) throws PlugInException;

  /**
   * @param name The property name.
   * @return The configured property value, or null.
   */
  String getProperty(String name);

  /**
   * @return Whether this plug-in accepts its configuration.
   * @throws PlugInException if the configuration is wrong.
   */
  boolean acceptConfiguration() throws PlugInException;

  /**
   * @param data The data to check.
   * @return Whether this plug-in accepts the data.
   * @throws PlugInException if the data cannot be checked.
   */
  boolean acceptData(Object data) throws PlugInException;

}

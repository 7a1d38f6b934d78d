package norvora.util.common.plugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A plug-in configuration that inherits what it does not set from its
 * parent.
 */
public class DefaultPlugInConfiguration implements PlugInConfiguration {

  /** The purpose. */
  private final String purpose;

  /** The parent configuration, or null. */
  private final PlugInConfiguration parent;

  /** The class name, or null to inherit it. */
  private final String className;

  /** The plug-in name, or null to inherit it. */
  private final String plugInName;

  /** The own properties. */
  private final Map<String, String> properties = new HashMap<String, String>();

  /** The own local configurations by local purpose. */
  private final Map<String, PlugInConfiguration> localConfigurations =
      new HashMap<String, PlugInConfiguration>();

  /** The own local plug-in names by local purpose. */
  private final Map<String, String> localPlugInNames = new HashMap<String, String>();

  /**
   * Creates a configuration without parent.
   * 
   * @param purpose The purpose.
   * @param className The plug-in class name.
   * @param plugInName The plug-in name.
   */
  public DefaultPlugInConfiguration(String purpose, String className, String plugInName) {
    // A root must set all three values, so a chain of these configurations ends in a non-null
    // class name and plug-in name.
    if (purpose == null || className == null || plugInName == null) {
      throw new IllegalArgumentException(
          "Null argument to DefaultPlugInConfiguration(String, String, String)");
    }
    this.purpose = purpose;
    this.parent = null;
    this.className = className;
    this.plugInName = plugInName;
  }

  /**
   * Creates a configuration that extends another.
   * 
   * @param purpose The purpose.
   * @param parent The parent configuration.
   */
  public DefaultPlugInConfiguration(String purpose, PlugInConfiguration parent) {
    if (purpose == null || parent == null) {
      throw new IllegalArgumentException(
          "Null argument to DefaultPlugInConfiguration(String, PlugInConfiguration)");
    }
    this.purpose = purpose;
    this.parent = parent;
    // The class name and plug-in name always come from the parent, since this constructor cannot
    // override them.
    this.className = null;
    this.plugInName = null;
  }

  public String getPurpose() {
    return purpose;
  }

  public PlugInConfiguration getParent() {
    return parent;
  }

  public String getClassName() {
    // An own value wins. With a parent, null means the value is asked of the parent, recursing up
    // to the root.
    return className != null || parent == null ? className : parent.getClassName();
  }

  public String getPlugInName() {
    return plugInName != null || parent == null ? plugInName : parent.getPlugInName();
  }

  public String getProperty(String name) {
    String value = properties.get(name);
    // Since setProperty refuses null, a child cannot hide a parent's property. It can only shadow
    // it with another value.
    return value != null || parent == null ? value : parent.getProperty(name);
  }

  public void setProperty(String name, String value) {
    if (name == null || value == null) {
      throw new IllegalArgumentException("Null argument to setProperty(String, String)");
    }
    properties.put(name, value);
  }

  public PlugInConfiguration getLocalConfiguration(String localPurpose) {
    PlugInConfiguration value = localConfigurations.get(localPurpose);
    // Local configurations and local plug-in names are looked up separately, but
    // setLocalConfiguration always sets both, so a purpose set here takes both from here.
    return value != null || parent == null ? value : parent.getLocalConfiguration(localPurpose);
  }

  public String getLocalPlugInName(String localPurpose) {
    String value = localPlugInNames.get(localPurpose);
    return value != null || parent == null ? value : parent.getLocalPlugInName(localPurpose);
  }

  public void setLocalConfiguration(String localPurpose, String plugInName,
      PlugInConfiguration configuration) {
    if (localPurpose == null || plugInName == null || configuration == null) {
      throw new IllegalArgumentException(
          "Null argument to setLocalConfiguration(String, String, PlugInConfiguration)");
    }
    localPlugInNames.put(localPurpose, plugInName);
    localConfigurations.put(localPurpose, configuration);
  }

  public Iterator<String> getLocalPurposes() {
    // Own purposes come first, in HashMap order, then unseen parent purposes. The set drops
    // duplicates, so an overridden purpose appears once.
    Set<String> purposes = new LinkedHashSet<String>(localConfigurations.keySet());
    if (parent != null) {
      for (Iterator<String> i = parent.getLocalPurposes(); i.hasNext();) {
        purposes.add(i.next());
      }
    }
    // The iterator runs over a fresh set, so removing through it leaves the configuration
    // unchanged.
    return purposes.iterator();
  }

}

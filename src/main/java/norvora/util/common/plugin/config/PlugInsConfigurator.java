package norvora.util.common.plugin.config;

import norvora.util.common.plugin.DefaultPlugInConfiguration;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a plug-in configuration file (namespace
 * {@link ParserFactory#PLUG_IN_CONFIG_NAMESPACE}) into plug-in
 * configurations. Each configuration is added when its element starts, so it
 * can be extended or used by the elements after it. Only class names are
 * stored; no class is loaded.
 */
public class PlugInsConfigurator extends DefaultHandler {

  /** The configurations to add to. */
  private final PlugInConfigurations configurations;

  /** The configuration of the current plug-in element, or null. */
  private PlugInConfiguration current;

  /**
   * Creates a configurator.
   * 
   * @param configurations The configurations to add to.
   */
  public PlugInsConfigurator(PlugInConfigurations configurations) {
    // Rejected here so the handler never meets a null mid-parse; PlugInsController reports this
    // under its own ID.
    if (configurations == null) {
      throw new IllegalArgumentException(
          "Null argument to PlugInsConfigurator(PlugInConfigurations)");
    }
    this.configurations = configurations;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    // Every element, the root included, must be in the plug-in configuration namespace. Elements
    // other than the three below are accepted and ignored.
    if (!ParserFactory.PLUG_IN_CONFIG_NAMESPACE.equals(uri)) {
      throw new SAXException("Unexpected element {" + uri + "}" + localName);
    }
    if ("plug-in".equals(localName)) {
      startPlugIn(attributes);
    } else if ("property".equals(localName)) {
      // Property and uses elements are valid only inside a plug-in element, where current is set.
      current.setProperty(attributes.getValue("name"), attributes.getValue("value"));
    } else if ("uses".equals(localName)) {
      String localPurpose = attributes.getValue("local-purpose");
      String purpose = attributes.getValue("purpose");
      // The used purpose must be configured by an earlier element or file.
      PlugInConfiguration used = configurations.getConfiguration(purpose);
      if (used == null) {
        throw new SAXException(new PlugInException(-121511, new String[] { localPurpose, purpose }));
      }
      String name = attributes.getValue("name");
      // Without a name attribute, the used configuration's plug-in name applies.
      current.setLocalConfiguration(localPurpose, name != null ? name : used.getPlugInName(), used);
    }
  }

  /**
   * Creates and adds the configuration of a plug-in element.
   * 
   * @param attributes The attributes of the element.
   * @throws SAXException wrapping the reason it cannot be added.
   */
  private void startPlugIn(Attributes attributes) throws SAXException {
    String purpose = attributes.getValue("purpose");
    String parentPurpose = attributes.getValue("extends");
    try {
      // With extends given, the class and name attributes are not read; they come from the parent.
      if (parentPurpose == null) {
        current = new DefaultPlugInConfiguration(purpose, attributes.getValue("class"),
            attributes.getValue("name"));
      } else {
        PlugInConfiguration parent = configurations.getConfiguration(parentPurpose);
        // A parent defined later in the file is not yet known, so the reference fails here.
        if (parent == null) {
          throw new PlugInException(-121511, new String[] { purpose, parentPurpose });
        }
        current = new DefaultPlugInConfiguration(purpose, parent);
      }
      // Added at the start tag, so nested and later elements can already use or extend it; a
      // duplicate purpose fails here.
      configurations.addConfiguration(current);
    } catch (PlugInException e) {
      throw new SAXException(e);
    } catch (IllegalArgumentException e) {
      throw new SAXException(e);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if ("plug-in".equals(localName)) {
      // Cleared so a stray property or uses element outside a plug-in element cannot change the
      // previous configuration.
      current = null;
    }
  }

}

package norvora.util.common.path.config;

import norvora.util.common.path.DefaultPath;
import norvora.util.common.path.PathResolverContainer;
import norvora.util.common.path.PathResolverContainerFactory;
import norvora.util.common.path.PathResolvers;
import norvora.util.common.plugin.DefaultPlugInConfiguration;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInLoader;
import norvora.util.common.plugin.PlugInTarget;
import norvora.util.common.plugin.config.ParserFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a path configuration file (namespace
 * {@link ParserFactory#PATH_CONFIG_NAMESPACE}): each path element becomes a
 * container for its prefix, holding the path resolver plug-in given by class
 * or by a purpose of the plug-in configurations, and is registered when the
 * element ends.
 */
public class PathsConfigurator extends DefaultHandler {

  /** The registry to add the containers to. */
  private final PathResolvers resolvers;

  /** The factory of the containers. */
  private final PathResolverContainerFactory factory;

  /** The plug-in configurations that purposes refer to. */
  private final PlugInConfigurations configurations;

  /** The container of the current path element, or null. */
  private PathResolverContainer container;

  /** The prefix of the current path element, as a string. */
  private String prefix;

  /** The name attribute of the current plug-in element. */
  private String plugInName;

  /** The class attribute of the current plug-in element, or null. */
  private String className;

  /** The purpose attribute of the current plug-in element, or null. */
  private String purpose;

  /** The properties of the current plug-in element. */
  private final Map<String, String> properties = new LinkedHashMap<String, String>();

  /**
   * Creates a configurator.
   * 
   * @param resolvers The registry to add the containers to.
   * @param factory The factory of the containers.
   * @param configurations The plug-in configurations.
   * @throws PlugInException if any of them is missing.
   */
  public PathsConfigurator(PathResolvers resolvers, PathResolverContainerFactory factory,
      PlugInConfigurations configurations) throws PlugInException {
    if (resolvers == null) {
      throw new PlugInException(-121605);
    }
    if (factory == null) {
      throw new PlugInException(-121604);
    }
    if (configurations == null) {
      throw new PlugInException(-121525);
    }
    this.resolvers = resolvers;
    this.factory = factory;
    this.configurations = configurations;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    // Every element, the root included, must be in the path namespace; others fail the parse
    // instead of being skipped. SAX fills uri only when the parser is namespace-aware.
    if (!ParserFactory.PATH_CONFIG_NAMESPACE.equals(uri)) {
      throw new SAXException("Unexpected element {" + uri + "}" + localName);
    }
    if ("path".equals(localName)) {
      try {
        // The prefix attribute is taken as one path string; an IllegalArgumentException from it
        // becomes a SAXException.
        container = factory.createPathResolverContainer(
            new DefaultPath(new String[] { attributes.getValue("prefix") }));
      } catch (IllegalArgumentException e) {
        throw new SAXException(e);
      }
      // Kept as a string for configuration names and error messages.
      prefix = String.valueOf(container.getPrefixPath());
    } else if ("plug-in".equals(localName)) {
      plugInName = attributes.getValue("name");
      className = attributes.getValue("class");
      purpose = attributes.getValue("purpose");
      // Exactly one of class and purpose must be given; both or neither is refused.
      if ((className == null) == (purpose == null)) {
        throw new SAXException(new PlugInException(-121603, new String[] { prefix }));
      }
      // Cleared so that properties of an earlier plug-in element do not carry over; a repeated
      // property name keeps its last value.
      properties.clear();
    } else if ("property".equals(localName)) {
      properties.put(attributes.getValue("name"), attributes.getValue("value"));
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if ("plug-in".equals(localName)) {
      try {
        // Loading waits for the end of the element, when all its property children have been read.
        addPlugIn();
      } catch (PlugInException e) {
        throw new SAXException(new PlugInException(-121600, e, new String[] { prefix }));
      }
    } else if ("path".equals(localName)) {
      try {
        // The container is registered only when its path element ends, so an overlapping prefix is
        // refused after its plug-ins have loaded.
        resolvers.addContainer(container);
      } catch (PlugInException e) {
        throw new SAXException(e);
      }
      container = null;
    }
  }

  /**
   * Loads the plug-in of the current plug-in element and adds it to the
   * current container.
   * 
   * @throws PlugInException if it cannot be loaded or added.
   */
  private void addPlugIn() throws PlugInException {
    // The plug-in name is checked by the loader, not here.
    PlugInLoader loader = container.getPlugInLoader(plugInName);
    PlugInConfiguration configuration;
    PlugIn plugIn;
    if (className != null) {
      configuration = new DefaultPlugInConfiguration(prefix, className, plugInName);
      setProperties(configuration);
      plugIn = loader.loadPlugIn(className, plugInName, container, configuration, null);
    } else {
      PlugInConfiguration base = configurations.getConfiguration(purpose);
      if (base == null) {
        throw new PlugInException(-121512, new String[] { purpose });
      }
      // The purpose configuration is the base; the element's properties are then set on top of it.
      configuration = new DefaultPlugInConfiguration(prefix, base);
      setProperties(configuration);
      try {
        plugIn = loader.loadPlugIn(base.getClassName(), plugInName, container, configuration,
            null);
      } catch (PlugInException e) {
        // Wrapped to name the purpose; endElement wraps it again with the prefix.
        throw new PlugInException(-121514, e, new String[] { purpose });
      }
    }
    // Added for the container itself, where getPathResolver looks it up.
    container.addPlugIn(plugIn, PlugInTarget.SELF);
  }

  /**
   * @param configuration The configuration to give the properties of the
   *          current plug-in element.
   */
  private void setProperties(PlugInConfiguration configuration) {
    for (Map.Entry<String, String> property : properties.entrySet()) {
      configuration.setProperty(property.getKey(), property.getValue());
    }
  }

}

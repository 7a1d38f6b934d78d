package norvora.util.common.plugin.config;

import norvora.util.common.plugin.PlugInException;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Creates validating, namespace-aware, fail-fast SAX parsers that know the
 * library's schemas, and resolves schemas and entities from the class path.
 * A schema location is <code>"http:///"</code> followed by the class-path
 * resource name of the schema.
 */
public class ParserFactory implements EntityResolver {

  public static final String DOMAIN_DEF_NAMESPACE =
      "http://www.curamsoftware.com/norvora/util/common/domain-def";

  public static final String DOMAIN_CONFIG_NAMESPACE =
      "http://www.curamsoftware.com/norvora/util/common/domain-config";

  public static final String PLUG_IN_CONFIG_NAMESPACE =
      "http://www.curamsoftware.com/norvora/util/common/plug-in-config";

  public static final String PATH_CONFIG_NAMESPACE =
      "http://www.curamsoftware.com/norvora/util/common/path-config";

  /** The prefix that makes a class-path resource name a schema location. */
  private static final String LOCATION_PREFIX = "http:///";

  /** The folder of the library's schemas on the class path. */
  private static final String SCHEMA_FOLDER = "norvora/util/common/domain/config/";

  /** The class loader of resources. */
  private final ClassLoader classLoader;

  /** The schemas: location to namespace, in the order added. */
  private final Map<String, String> schemas = new LinkedHashMap<String, String>();

  /**
   * Creates a factory that reads resources through its own class loader.
   */
  public ParserFactory() {
    this(null);
  }

  /**
   * Creates a factory.
   * 
   * @param classLoader The class loader of resources, or null for this
   *          class's own.
   */
  public ParserFactory(ClassLoader classLoader) {
    // The built-in schemas are registered first, so they lead the external schema location of
    // every parser.
    this.classLoader = classLoader != null ? classLoader : ParserFactory.class.getClassLoader();
    addSchema(DOMAIN_DEF_NAMESPACE, SCHEMA_FOLDER + "domain-def.xsd");
    addSchema(DOMAIN_CONFIG_NAMESPACE, SCHEMA_FOLDER + "domain-config.xsd");
    addSchema(PLUG_IN_CONFIG_NAMESPACE, SCHEMA_FOLDER + "plug-in-config.xsd");
    addSchema(PATH_CONFIG_NAMESPACE, SCHEMA_FOLDER + "path-config.xsd");
  }

  /**
   * Creates a parser with a fail-fast {@link CachingErrorHandler} and this
   * factory as entity resolver.
   * 
   * @return The parser.
   * @throws SAXException if no such parser can be made.
   */
  public XMLReader createParser() throws SAXException {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Namespace awareness gives handlers the element URI and local name; PlugInsConfigurator
    // rejects elements by URI.
    factory.setNamespaceAware(true);
    XMLReader reader;
    try {
      reader = factory.newSAXParser().getXMLReader();
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    reader.setFeature("http://xml.org/sax/features/namespaces", true);
    // These ask for validation against the schemas, not just well-formedness. The apache.org names
    // are Xerces features; a parser without them throws SAXNotRecognizedException here.
    reader.setFeature("http://xml.org/sax/features/validation", true);
    reader.setFeature("http://apache.org/xml/features/validation/schema", true);
    reader.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
    // Documents need no schema location of their own. The map is read now, so schemas added later
    // apply only to later parsers.
    reader.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation",
        getSchemaLocation(schemas));
    // Each parser gets a new fail-fast handler, so the first validation error ends the parse.
    reader.setErrorHandler(new CachingErrorHandler(true));
    // Maps the prefixed schema locations back to class-path resources.
    reader.setEntityResolver(this);
    return reader;
  }

  /**
   * Adds a schema to the parsers made after this call.
   * 
   * @param namespace The target namespace of the schema.
   * @param schemaResource The class-path resource name of the schema.
   */
  public void addSchema(String namespace, String schemaResource) {
    // Keyed by location: adding the same resource again only replaces its namespace and keeps its
    // place in the order.
    schemas.put(LOCATION_PREFIX + schemaResource, namespace);
  }

  /**
   * Formats schemas as an external schema location.
   * 
   * @param schemaToNamespace Schema locations to namespaces.
   * @return The "namespace location" pairs, separated by spaces.
   */
  public String getSchemaLocation(Map<String, String> schemaToNamespace) {
    StringBuilder result = new StringBuilder();
    for (Map.Entry<String, String> entry : schemaToNamespace.entrySet()) {
      // Pairs are joined by one space, with none at either end; an empty map gives an empty
      // string. Location L with namespace N gives "N L".
      if (result.length() > 0) {
        result.append(' ');
      }
      result.append(entry.getValue()).append(' ').append(entry.getKey());
    }
    return result.toString();
  }

  /**
   * Opens a class-path resource through this class's class loader.
   * 
   * @param resource The resource name.
   * @return The input source, with the resource name as system ID.
   * @throws PlugInException if the resource is missing or cannot be read.
   */
  public static InputSource createInputSource(String resource) throws PlugInException {
    return createInputSource(resource, null);
  }

  /**
   * Opens a class-path resource.
   * 
   * @param resource The resource name.
   * @param classLoader The class loader, or null for this class's own.
   * @return The input source, with the resource name as system ID.
   * @throws PlugInException if the resource is missing or cannot be read.
   */
  public static InputSource createInputSource(String resource, ClassLoader classLoader)
      throws PlugInException {
    ClassLoader loader = classLoader != null ? classLoader : ParserFactory.class.getClassLoader();
    URL url = loader.getResource(resource);
    // Thrown under the ID that PlugInsController skips as a missing resource; read failures use a
    // different ID.
    if (url == null) {
      throw new PlugInException(-121522, new String[] { resource });
    }
    InputSource source;
    try {
      // The stream is not closed here.
      source = new InputSource(url.openStream());
    } catch (IOException e) {
      throw new PlugInException(-121521, e, new String[] { resource });
    }
    // The resource name, not the URL, becomes the system ID, so parse errors name the resource.
    source.setSystemId(resource);
    return source;
  }

  /**
   * Resolves a system ID, with or without the <code>"http:///"</code>
   * prefix, as a class-path resource.
   */
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
    // Null lets the parser use its default resolution.
    if (systemId == null) {
      return null;
    }
    // The prefix followed by a/b.xsd becomes a/b.xsd; any other ID is used as a resource name as
    // it stands.
    String resource = systemId.startsWith(LOCATION_PREFIX)
        ? systemId.substring(LOCATION_PREFIX.length()) : systemId;
    try {
      return createInputSource(resource, classLoader);
    } catch (PlugInException e) {
      // Missing and unreadable resources both surface under this one ID, with the system ID as
      // given.
      throw new SAXException(new PlugInException(-121523, new String[] { systemId }));
    }
  }

}

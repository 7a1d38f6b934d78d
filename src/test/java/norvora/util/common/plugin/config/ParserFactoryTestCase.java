/*
 * Exercises ParserFactory, which hands out validating, namespace-aware SAX readers that use a
 * CachingErrorHandler and the factory itself as entity resolver. The tests cover the features and
 * schema-location property of a new reader, the string built from a schema-to-namespace map, and
 * adding a schema through a given class loader. They also cover turning class-path resource names
 * into InputSources and resolving schema system IDs back to resource names. Every test but one
 * makes its own factory; testCustomSchemas keeps one factory so that a schema added midway must
 * reach readers created afterwards.
 */
package norvora.util.common.plugin.config;

import norvora.omega3.test.framework.assertion.TextAssert;
import norvora.util.common.plugin.PlugInException;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Tests the parser factory.
 *
 */
public class ParserFactoryTestCase extends TextAssert {

  /**
   * Tests creation of a parser.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCreation() throws Exception {

    XMLReader reader = new ParserFactory().createParser();

    assertNotNull("Parser is null.", reader);

    assertNotNull("Error handler is null.", reader.getErrorHandler());
    // Class names are compared for equality, so a subclass of the expected handler would fail this
    // check where instanceof would pass.
    assertEquals("Wrong type of error handler.",
        CachingErrorHandler.class.getName(), reader.getErrorHandler().getClass()
            .getName());

    assertNotNull("Entity resolver is null.", reader.getEntityResolver());
    assertEquals("Wrong type of entity resolver.",
        ParserFactory.class.getName(), reader.getEntityResolver().getClass()
            .getName());

    // The first two are standard SAX feature names; the two after them are parser-specific schema
    // validation features, and getFeature throws if the reader does not recognise a name, which
    // also fails the test.
    assertTrue(
        "Namespaces feature not enabled.",
        reader.getFeature("http://xml.org/sax/features/namespaces"));
    assertTrue("Validation feature not enabled.",
        reader.getFeature("http://xml.org/sax/features/validation"));

    assertTrue(
        "Schema validation feature not enabled.",
        reader.getFeature("http://apache.org/xml/features/validation/schema"));
    assertTrue(
        "Full-checking schema validation feature not enabled.",
        reader
            .getFeature("http://apache.org/xml/features/validation/schema-full-checking"));

    // The external schema location property carries the namespace and location pairs the factory
    // registered; only the presence of each namespace is checked here, not the paired location or
    // the order.
    String schemas = (String) reader
        .getProperty("http://apache.org/xml/properties/schema/external-schemaLocation");

    assertNotNull("Schema locations are null.", schemas);

    assertContains("Domain definitions namespace is missing.",
        "http://www.curamsoftware.com/norvora/util/common/domain-def", schemas);
    assertContains("Domain definitions namespace is missing.",
        "http://www.curamsoftware.com/norvora/util/common/domain-config", schemas);
    assertContains("Domain definitions namespace is missing.",
        "http://www.curamsoftware.com/norvora/util/common/plug-in-config",
        schemas);
  }

  /**
   * Tests the format of the schema location string.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testSchemaLocation() throws Exception {

    ParserFactory pf = new ParserFactory();
    Map<String, String> schemaToNamespace = new HashMap<String, String>();

    // An empty map gives an empty string, with no stray separator.
    assertEquals("Schema location is wrong (0).", "",
        pf.getSchemaLocation(schemaToNamespace));

    schemaToNamespace = new HashMap<String, String>() {

      /**
       * Standard serialisation ID. {@inheritDoc}
       */
      private static final long serialVersionUID = 1L;
      {
        put("s1", "n1");
      }
    };

    // Each entry is written value first, then key, that is namespace then schema, so the single
    // entry s1 to n1 yields "n1 s1".
    assertEquals("Schema location is wrong (1).", "n1 s1",
        pf.getSchemaLocation(schemaToNamespace));

    // LinkedHashMap keeps insertion order so the two-entry result is predictable; pairs are joined
    // by one space, giving "n1 s1" then "n2 s2" as "n1 s1 n2 s2". A HashMap could put the pairs in
    // either order.
    schemaToNamespace = new LinkedHashMap<String, String>() {

      /**
       * Standard serialisation ID. {@inheritDoc}
       */
      private static final long serialVersionUID = 1L;
      {
        put("s1", "n1");
        put("s2", "n2");
      }
    };

    assertEquals("Schema location is wrong (2).", "n1 s1 n2 s2",
        pf.getSchemaLocation(schemaToNamespace));
  }

  /**
   * Tests the ability to add custom schemas to the parser factory.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCustomSchemas() throws Exception {

    // The factory is given this test class's loader, the loader under which the dummy schema and
    // XML files are looked up.
    ParserFactory factory = new ParserFactory(getClass().getClassLoader());
    XMLReader parser;

    try {

      // Before any custom schema is added, parsing the good dummy file is expected to let a
      // SAXParseException escape; any other kind of exception fails the test.
      parser = factory.createParser();
      parser.parse(ParserFactory
          .createInputSource("norvora/util/common/plugin/config/dummy-good.xml"));
      fail("Expected exception when parsing good file with no schema.");
    } catch (SAXParseException e) {

      // As expected.
    } catch (Exception e) {

      fail("Unexpected exception when parsing good file with no schema: " + e);
    }

    // The arguments are the namespace, then the resource path of its schema. Each parse below asks
    // the same factory for a new reader, so the schema added here has to carry over to readers
    // created after the call.
    factory.addSchema("http://my.dummy.namespace/",
        "norvora/util/common/plugin/config/dummy-schema.xsd");

    try {

      parser = factory.createParser();
      parser.parse(ParserFactory
          .createInputSource("norvora/util/common/plugin/config/dummy-good.xml"));
    } catch (Exception e) {

      fail("Unexpected exception when parsing good file: " + e);
    }

    try {

      parser = factory.createParser();
      // With the schema now known, dummy-bad.xml must be rejected with a SAXParseException,
      // showing the added schema is actually used for validation.
      parser.parse(ParserFactory
          .createInputSource("norvora/util/common/plugin/config/dummy-bad.xml"));
      fail("Expected exception when parsing bad file.");
    } catch (SAXParseException e) {

      // As expected.
    } catch (Exception e) {

      fail("Unexpected exception when parsing bad file: " + e);
    }
  }

  /**
   * Tests creation of a {@link InputSource} from a resource name.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testCreateInputSource() throws Exception {

    String resource = "norvora/util/common/domain/config/builder-domains.xml";

    try {

      // A URLClassLoader with no URLs and a null parent delegates only to the bootstrap loader, so
      // the resource cannot be found; the factory must then throw PlugInException with message ID
      // -121522 and the resource name as its only argument.
      ParserFactory.createInputSource(
          "norvora/util/common/domain/config/builder-domains.xml",
          new URLClassLoader(new URL[] {}, null));
      fail("Expected exception when resource is not found.");
    } catch (PlugInException e) {

      assertEquals("Message is wrong.", -121522, e.getMessageObject()
          .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (class name).", resource, e
          .getMessageObject().getArguments()[0]);
    } catch (Exception e) {

      fail("Unexpected exception when resource was not found: " + e);
    }

    // Without an explicit loader the same resource is found; the system ID is the bare resource
    // name, and the test closes the opened byte stream itself.
    InputSource source = ParserFactory
        .createInputSource("norvora/util/common/domain/config/builder-domains.xml");

    assertNotNull("Source is null.", source);
    assertNotNull("System ID is null.", source.getSystemId());
    assertEquals("System ID is wrong.", resource, source.getSystemId());
    assertNotNull("Byte stream should not be null.", source.getByteStream());
    source.getByteStream().close();
  }

  /**
   * Tests resolution of entities.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testResolver() throws Exception {

    // The factory is itself an EntityResolver, so resolution can be tested without building a
    // reader.
    EntityResolver resolver = new ParserFactory();

    try {

      // This should not be resolvable using a class loader.
      resolver.resolveEntity(null, "no/resource");
      fail("Expected exception when resource is not found.");
    } catch (SAXException e) {

      // resolveEntity may only throw SAXException or IOException, so a missing resource arrives as
      // a SAXException wrapping a PlugInException with message ID -121523 and the system ID as its
      // sole argument.
      assertNotNull("Exception should wrap another.", e.getException());
      assertEquals("Wrapped exception is the wrong type.",
          PlugInException.class.getName(), e.getException().getClass().getName());

      PlugInException pe = (PlugInException) e.getException();

      assertEquals("Message is wrong.", -121523, pe.getMessageObject()
          .getMessageID());
      assertEquals("Wrong number of arguments.", 1, pe.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (system ID).", "no/resource", pe
          .getMessageObject().getArguments()[0]);
    } catch (Exception e) {

      fail("Unexpected exception when resource was not found: " + e);
    }

    // A system ID with the http scheme and an empty host resolves to the path after it; the four
    // schemas below are each checked by the system ID of the returned source.
    assertEquals("Resolved wrong schema for domain definitions.",
        "norvora/util/common/domain/config/domain-def.xsd", resolver
            .resolveEntity(null,
                "http:///norvora/util/common/domain/config/domain-def.xsd")
            .getSystemId());
    assertEquals("Resolved wrong schema for domain configurations.",
        "norvora/util/common/domain/config/domain-config.xsd", resolver
            .resolveEntity(null,
                "http:///norvora/util/common/domain/config/domain-config.xsd")
            .getSystemId());
    assertEquals("Resolved wrong schema for path configurations.",
        "norvora/util/common/domain/config/path-config.xsd", resolver
            .resolveEntity(null,
                "http:///norvora/util/common/domain/config/path-config.xsd")
            .getSystemId());
    assertEquals("Resolved wrong schema for plug-in configurations.",
        "norvora/util/common/domain/config/plug-in-config.xsd", resolver
            .resolveEntity(null,
                "http:///norvora/util/common/domain/config/plug-in-config.xsd")
            .getSystemId());
  }

}

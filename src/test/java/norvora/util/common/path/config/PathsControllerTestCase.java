/*
 * Exercises PathsController.loadPathConfiguration, which reads named path configuration resources
 * into a PathResolvers registry using a container factory and plug-in configurations. A successful
 * load needs PlugInsController to fill the configurations first, because the path file names a
 * purpose. Failures come back as a PlugInException whose message object holds an ID and the
 * resource name, with the underlying cause nested: a constructor error for a null registry, or a
 * SAXParseException for bad XML. A resource that cannot be found produces no exception.
 */
package norvora.util.common.path.config;

import norvora.util.common.path.DefaultPath;
import norvora.util.common.path.DefaultPathResolverContainerFactory;
import norvora.util.common.path.DummyPathResolverPlugIn;
import norvora.util.common.path.PathResolverContainer;
import norvora.util.common.path.PathResolverPlugIn;
import norvora.util.common.path.PathResolvers;
import norvora.util.common.plugin.DefaultPlugInConfigurations;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.config.PlugInsController;

import junit.framework.TestCase;

import org.xml.sax.SAXParseException;

/**
 * Contains tests for the paths controller class.
 */
public class PathsControllerTestCase extends TestCase {

  /**
   * Test for loading a path configuration model together with its plug-in
   * configurations.
   */
  public void testLoadPathConfig() throws Exception {

    // Both models start empty and are filled only by the two load calls below.
    PlugInConfigurations configs = new DefaultPlugInConfigurations();

    PathResolvers resolvers = new PathResolvers();

    // This must run before the paths are loaded: PathsConfiguratorTestCase shows the same paths
    // file failing with an unknown-purpose error when the configurations are empty.
    PlugInsController.loadPlugInConfigurations(configs, null,
      new String[] {
        "norvora/util/common/path/config/paths-plug-in-config.xml"
      });

    PathsController.loadPathConfiguration(resolvers,
      new DefaultPathResolverContainerFactory(), configs, null,
      new String[] {
        "norvora/util/common/path/config/paths-config-with-purposes.xml"
      });

    // test plug-in configurations model is loaded correctly

    assertNotNull("No plug-in configurations loaded.", configs
      .getConfiguration("constants"));

    // test paths model is loaded correctly

    PathResolverContainer resolver = resolvers.getContainer(new DefaultPath(
      new String[] {
        "/text/const/hello"
      }));

    // The lookup path /text/const/hello is longer than the /text/const prefix reported in the
    // configurator test errors, so a container is expected for a path below a configured prefix as
    // well.
    PathResolverPlugIn plugIn = resolver.getPathResolver();

    assertNotNull("No plug-in configured.", plugIn);

    assertEquals("Plug-in class is wrong.", DummyPathResolverPlugIn.class
      .getName(), plugIn.getClass().getName());

    assertNotNull("Missing plug-in property.", plugIn
      .getProperty("file-name"));

    assertEquals("Plug-in property is wrong.",
      "/norvora/Constants.properties", plugIn.getProperty("file-name"));
  }

  /**
   * Test for loading a path configuration model. The model is absent.
   */
  public void testLoadPathConfigNoModel() throws Exception {

    // Held in a variable so the assertion can compare it with the argument reported in the error.
    String resource = "norvora/util/common/path/config/paths-config-with-purposes.xml";

    try {
      // With all models null, the failure arrives wrapped in a per-resource PlugInException rather
      // than as the constructor's own exception.
      PathsController.loadPathConfiguration(null,
        null,
        null,
        null,
        new String[] {
          "norvora/util/common/path/config/paths-config-with-purposes.xml"
        });

      fail("Expected an exception when the model is missing.");

    } catch (PlugInException e) {

      assertEquals("Message is wrong.",
        -121607,
        e.getMessageObject().getMessageID());

      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);

      assertEquals("Resource name expected.", resource, e
        .getMessageObject().getArguments()[0]);

      assertNotNull("Expected nested exception.", e.getCause());

      assertEquals("Wrong type of nested exception.", PlugInException.class
        .getName(), e.getCause().getClass().getName());

      PlugInException e2 = (PlugInException) e.getCause();

      // -121605 matches the ID the constructor test expects for a null PathResolvers, and here too
      // it has no arguments.
      assertEquals("Message is wrong.", -121605,
        e2.getMessageObject().getMessageID());

      assertEquals("Wrong number of arguments.", 0, e2.getMessageObject()
        .getArguments().length);

    } catch (Exception e) {
      fail("Unexpected exception type when the model is missing: " + e);
    }
  }

  /**
   * Tests that a resource which is not found does not cause an exception.
   */
  public void testLoadPathConfigNoResource() throws Exception {

    try {
      // Passes if no exception escapes; the registry is not checked afterwards.
      PathsController.loadPathConfiguration(new PathResolvers(),
        new DefaultPathResolverContainerFactory(),
        new DefaultPlugInConfigurations(), null, new String[] {
          "no/path-cfg.xml"
        });

    } catch (Exception e) {
      fail("Unexpected exception type when resource not found: " + e);
    }
  }

  /**
   * Tests failure when the schema is violated.
   */
  public void testLoadPathConfigSchemaViolation() throws Exception {

    String resource = "norvora/util/common/path/config/paths-config-with-invalid-config.xml";

    try {
      PathsController.loadPathConfiguration(new PathResolvers(),
        new DefaultPathResolverContainerFactory(),
        new DefaultPlugInConfigurations(), null, new String[] {
          "norvora/util/common/path/config/paths-config-with-invalid-config.xml"
        });

      fail("Expected an exception when the schema is violated.");

    } catch (PlugInException e) {

      // Schema violations and malformed XML both report -121608 with the resource name, so only
      // the nested SAXParseException tells them apart.
      assertEquals("Message is wrong.",
        -121608,
        e.getMessageObject().getMessageID());

      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);

      assertEquals("Resource name expected.", resource, e
        .getMessageObject().getArguments()[0]);

      assertNotNull("Expected nested exception.", e.getCause());

      assertEquals("Wrong type of nested exception.",
        SAXParseException.class.getName(), e.getCause().getClass()
          .getName());

    } catch (Exception e) {
      fail("Unexpected exception type when schema is violated: " + e);
    }
  }

  /**
   * Tests failure when the XML file is not well-formed.
   */
  public void testLoadPathConfigNotWellFormed() throws Exception {

    String resource = "norvora/util/common/path/config/paths-config-not-well-formed.xml";

    try {
      PathsController.loadPathConfiguration(new PathResolvers(),
        new DefaultPathResolverContainerFactory(),
        new DefaultPlugInConfigurations(), null, new String[] {
          "norvora/util/common/path/config/paths-config-not-well-formed.xml"
        });

      fail("Expected an exception when the file is not well-formed.");

    } catch (PlugInException e) {

      // Same ID, argument and cause type as the schema-violation case above.
      assertEquals("Message is wrong.",
        -121608,
        e.getMessageObject().getMessageID());

      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
        .getArguments().length);

      assertEquals("Resource name expected.", resource, e
        .getMessageObject().getArguments()[0]);

      assertNotNull("Expected nested exception.", e.getCause());

      assertEquals("Wrong type of nested exception.",
        SAXParseException.class.getName(), e.getCause().getClass()
          .getName());

    } catch (Exception e) {
      fail("Unexpected exception type when file is not well-formed: " + e);
    }
  }
}

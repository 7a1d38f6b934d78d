/*
 * Exercises the plug-in configuration loader's static helpers. checkParserResult writes the
 * messages gathered by an error handler to a PrintStream and returns true only when there were
 * none. loadPlugInConfigurations fills a PlugInConfigurations model from named resources. Each
 * test builds its own model and buffer, so no state passes between tests. Failure cases check the
 * PlugInException message ID, its single argument (the resource name) and the exact class of its
 * cause.
 */
package norvora.util.common.plugin.config;

import norvora.util.common.plugin.DefaultPlugInConfigurations;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.LocatorImpl;

/**
 * Test cases for the plug-in configurations controller.
 * 
 */
public class PlugInsControllerTestCase extends TestCase {

  /**
   * Tests the error handler reporter when there are no errors.
   */
  public void testErrorHandlerReportingWithoutErrors() throws Exception {

    // The buffer captures everything checkParserResult prints, so a size of zero afterwards proves
    // that no message was written.
    final ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
    final PrintStream ps = new PrintStream(baos);

    assertTrue("No errors should be flagged.",
        PlugInsController.checkParserResult(ps,
            new CachingErrorHandler(false)));

    assertEquals("No error messages expected.", 0, baos.size());

  }

  /**
   * Tests the error handler reporter when there are XML parsing errors.
   */
  public void testErrorHandlerReportingWithErrors() throws Exception {

    final ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
    final PrintStream ps = new PrintStream(baos);

    final ErrorHandler handler = new CachingErrorHandler(false);

    // Every expected message ends with the platform line separator, so the expected text is built
    // from this property rather than a hard-coded newline.
    final String eol = System.getProperty("line.separator");
    final LocatorImpl locator = new LocatorImpl();

    // Only e1 carries this locator, so only e1 is prefixed with "bob:1:2:". Exceptions made with a
    // null locator print their bare text.
    locator.setSystemId("bob");
    locator.setLineNumber(1);
    locator.setColumnNumber(2);

    handler.error(new SAXParseException("e1", locator));
    handler.warning(new SAXParseException("w1", null));
    // A cause is printed on its own line straight after its parent: e2 is followed by e21, and e3
    // by e31. This holds whether the cause is a SAXParseException or a plain Exception.
    handler.error(new SAXParseException("e2", null,
        new SAXParseException("e21", null)));
    handler.error(new SAXParseException("e3", null, new Exception("e31")));

    assertFalse("Errors were not flagged.",
        PlugInsController.checkParserResult(ps, handler));

    // In the expected output the errors come first, in the order raised, and w1 comes last, even
    // though the warning was reported second.
    assertEquals(
        "Errors expected.",

        "bob:1:2:e1" + eol
            + "e2" + eol 
            + "e21" + eol 
            + "e3" + eol 
            + "e31" + eol 
            + "w1" + eol, baos.toString());

  }

  /**
   * Test loading the plug-in configurations.
   */
  public void testLoadPlugInConfig() throws Exception {

    final PlugInConfigurations cfg = new DefaultPlugInConfigurations();

    PlugInsController.loadPlugInConfigurations(cfg, null,
        new String[] {
            "norvora/util/common/plugin/config/plug-ins-config.xml"});

    // The key "text-input" must be defined in the sample resource, or this check fails even when
    // loading succeeds.
    assertNotNull("No configurations loaded.", cfg
        .getConfiguration("text-input"));

  }

  /**
   * Test loading the plug-in configurations when the model is missing.
   */
  public void testLoadPlugInConfigNoModel() throws Exception {

    // A null model is expected to be rejected. The loader wraps the resulting
    // IllegalArgumentException in a PlugInException whose only argument is the resource name.
    final PlugInConfigurations model = null;
    final String resource =
        "norvora/util/common/plugin/config/plug-ins-config.xml";

    try {

      PlugInsController.loadPlugInConfigurations(model, null,
          new String[] { resource });

      // fail throws an AssertionFailedError, which is an Error rather than an Exception, so the
      // generic catch below does not swallow it.
      fail("Expected an exception when the model is missing.");

    } catch (final PlugInException e) {

      assertEquals("Message is wrong.",
          -121524, e
              .getMessageObject().getMessageID());

      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);

      assertEquals("Resource name expected.", resource, e
          .getMessageObject().getArguments()[0]);

      assertNotNull("Expected nested exception.", e.getCause());

      assertEquals("Wrong type of nested exception.",
          IllegalArgumentException.class.getName(), e.getCause()
              .getClass().getName());

    } catch (final Exception e) {

      // The PlugInException catch comes first, so this branch sees only other exception types.
      // Reordering the two catches would not compile, because the subclass would then be
      // unreachable.
      fail("Unexpected exception type when the model is missing: " + e);
    }

  }

  /**
   * Test loading the plug-in configurations when the file does not
   * exist.
   */
  public void testLoadPlugInConfigNoResource() throws Exception {

    final PlugInConfigurations cfg = new DefaultPlugInConfigurations();

    try {
      PlugInsController.loadPlugInConfigurations(cfg, null,
          new String[] { "no/cfg.xml" });

      // A missing resource is not treated as an error.

    } catch (final Exception e) {

      // Any exception at all fails the test, because a missing resource must leave the load quiet
      // and the model untouched.
      fail("Unexpected exception type when resource not found: " + e);
    }

  }

  /**
   * Test loading the plug-in configurations when XML parsing fails
   * because the file does not validate.
   */
  public void testLoadPlugInConfigSchemaViolation() throws Exception {

    final PlugInConfigurations registry =
        new DefaultPlugInConfigurations();

    final String resource =
        "norvora/util/common/plugin/config/plug-ins-config-with-invalid-purpose.xml";

    try {

      PlugInsController.loadPlugInConfigurations(registry, null,
          new String[] { resource });

      fail("Expected an exception when the schema is violated.");

    } catch (final PlugInException e) {

      // Schema violations and malformed files share this message ID, so the two cases can be told
      // apart only by the class of the cause.
      assertEquals("Message is wrong.",
          -121520,
          e.getMessageObject().getMessageID());

      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);

      assertEquals("Resource name expected.", resource, e
          .getMessageObject().getArguments()[0]);

      assertNotNull("Expected nested exception.", e.getCause());

      // The class names are compared exactly, so a SAXParseException cause, which is a subclass of
      // SAXException, would fail this check.
      assertEquals("Wrong type of nested exception.", SAXException.class
          .getName(), e.getCause().getClass().getName());

    } catch (final Exception e) {

      fail("Unexpected exception type when schema is violated: " + e);
    }

  }

  /**
   * Test loading the plug-in configurations when XML parsing fails
   * because the file is not well formed.
   */
  public void testLoadPlugInConfigNotWellFormed() throws Exception {

    final PlugInConfigurations registry =
        new DefaultPlugInConfigurations();

    final String resource =
        "norvora/util/common/plugin/config/plug-ins-config-not-well-formed.xml";

    try {

      PlugInsController.loadPlugInConfigurations(registry, null,
          new String[] { resource });

      fail("Expected an exception when the file is not well-formed.");

    } catch (final PlugInException e) {

      assertEquals("Message is wrong.",
          -121520,
          e.getMessageObject().getMessageID());

      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);

      assertEquals("Resource name expected.", resource, e
          .getMessageObject().getArguments()[0]);

      assertNotNull("Expected nested exception.", e.getCause());

      // A file that is not well formed is expected to surface the parser's SAXParseException
      // itself as the cause.
      assertEquals("Wrong type of nested exception.", SAXParseException.class
          .getName(), e.getCause().getClass().getName());

    } catch (final Exception e) {

      fail("Unexpected exception type when file is not well-formed: " + e);
    }

  }
} // end class PlugInsControllerTestCase

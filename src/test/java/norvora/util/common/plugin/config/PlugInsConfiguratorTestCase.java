/*
 * Drives PlugInsConfigurator as the SAX content handler of the validating reader that
 * AbstractParserTestCase builds, feeding it plug-in configuration XML from the test class path.
 * setUp gives each test a fresh DefaultPlugInConfigurations and hands it to the configurator, so
 * after a parse the test reads back what was stored there. One test checks a good file in depth:
 * purposes, parents through extends, class and plug-in names, properties, and local purposes that
 * reuse other purposes. The rest check failures: a null argument raising IllegalArgumentException,
 * then malformed XML, unknown reused or extended purposes, duplicate purposes and an unknown
 * namespace, each ending the parse with SAXException, most wrapping a PlugInException.
 */
package norvora.util.common.plugin.config;

import norvora.util.common.domain.DummyPlugIn1;
import norvora.util.common.domain.DummyPlugIn2;
import norvora.util.common.plugin.DefaultPlugInConfigurations;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;

import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Tests plugin configuration.
 *
 */
public class PlugInsConfiguratorTestCase extends AbstractParserTestCase {

  /** The configurations to set up during tests. */
  private PlugInConfigurations configurations;

  /**
   * Sets up test parser. {@inheritDoc}
   */
  @Override
  protected void setUp() throws Exception {

    // This must run first because it creates the reader; after a previous tearDown the reader is
    // null, and setContentHandler below would throw NullPointerException.
    super.setUp();

    // A new store for each test means purposes parsed in one test cannot clash with the same
    // purposes in the next, which would otherwise look like a redefinition.
    this.configurations = new DefaultPlugInConfigurations();

    // The configurator is given the same object the private getter returns, so whatever it stores
    // during parse can be inspected directly afterwards.
    getTestReader().setContentHandler(
        new PlugInsConfigurator(getConfigurations()));
  }

  /**
   * Cleans up after each test.
   * 
   * @throws Exception
   *           where something goes wrong.
   */
  @Override
  protected void tearDown() throws Exception {

    // The superclass drops the reader and this class drops the store, so nothing from one test
    // reaches the next.
    super.tearDown();
    this.configurations = null;
  }

  /**
   * Tests handling of a null configurations.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testNullConfigurations() throws Exception {

    try {

      new PlugInsConfigurator(null);
      fail("Expected an exception.");
    } catch (IllegalArgumentException e) {

      // The message is expected to name the constructor signature, not merely report a null.
      assertContains("Exception message is wrong.",
          "PlugInsConfigurator(PlugInConfigurations)", e.getMessage());
    } catch (Exception e) {

      fail("Unexpected type of exception: " + e);
    }
  }

  /**
   * Tests handling of a valid configuration.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testValidConfiguration() throws Exception {

    /*
     * Start with a valid configuration, parse it, check the parse result and
     * verify some of the configurations. First, verify the contents of the
     * configuration.
     */

    getTestReader().parse(
        ParserFactory.createInputSource("norvora/util/common/plugin/config/"
            + "plug-ins-config.xml"));

    // Non-fatal validation problems are kept by the caching error handler rather than thrown from
    // parse, so the handler is passed here to be checked before the stored results are trusted.
    PlugInsController.checkParserResult(System.out,
        getTestReader().getErrorHandler());

    PlugInConfigurations cfg = getConfigurations();

    assertNotNull("No text-input config found.",
        cfg.getConfiguration("text-input"));
    assertNotNull("No text-input-bold config found.",
        cfg.getConfiguration("text-input-bold"));
    assertNotNull("No date-input config found.",
        cfg.getConfiguration("date-input"));
    assertNotNull("No date-input-bold config found.",
        cfg.getConfiguration("date-input-bold"));
    assertNotNull("No split-date-input config found.",
        cfg.getConfiguration("split-date-input"));

    /*
     * Verify the individual configurations.
     */

    PlugInConfiguration pc = cfg.getConfiguration("text-input");

    assertEquals("1. Purpose is wrong.", "text-input", pc.getPurpose());
    // text-input extends nothing, so its parent is null.
    assertNull("1. Parent is not null.", pc.getParent());
    assertEquals("1. Class name is wrong.", DummyPlugIn1.class.getName(),
        pc.getClassName());
    assertEquals("1. CSS property is wrong.", "normal",
        pc.getProperty("css-class"));

    pc = cfg.getConfiguration("text-input-bold");

    assertEquals("2. Purpose is wrong.", "text-input-bold", pc.getPurpose());
    // assertSame requires the parent to be the very object stored under text-input, not an equal
    // copy.
    assertSame("2. Parent is wrong.", cfg.getConfiguration("text-input"),
        pc.getParent());
    assertEquals("2. Class name is wrong.", DummyPlugIn1.class.getName(),
        pc.getClassName());
    assertEquals("2. Plug-in name is wrong.", "dummy", pc.getPlugInName());

    // text-input-bold gives css-class the value bold where its parent gives normal, while its
    // class name matches the parent's.
    assertEquals("2. CSS property is wrong.", "bold", pc.getProperty("css-class"));

    pc = cfg.getConfiguration("date-input");

    assertEquals("3. Purpose is wrong.", "date-input", pc.getPurpose());
    assertNull("3. Parent is not null.", pc.getParent());
    assertEquals("3. Class name is wrong.", DummyPlugIn2.class.getName(),
        pc.getClassName());
    assertEquals("3. Plug-in name is wrong.", "dummy", pc.getPlugInName());

    assertEquals("3. Calendar icon property is wrong.", "images/calendar.gif",
        pc.getProperty("calendar-icon"));
    assertEquals("3. Calendar text property is wrong.", "calendar.select.date",
        pc.getProperty("calendar-text"));

    // date-input has no parent and must not see the css-class of text-input, even though one of
    // its local purposes reuses text-input.
    assertNull("3. Stray CSS property defined.", pc.getProperty("css-class"));

    assertNotNull("3. Local purpose not defined.",
        pc.getLocalConfiguration("date-input"));
    // The local purpose named date-input inside date-input must be the text-input configuration
    // object itself, checked by identity.
    assertSame("3. Local purpose is wrong.", cfg.getConfiguration("text-input"),
        pc.getLocalConfiguration("date-input"));

    pc = cfg.getConfiguration("date-input-bold");

    assertEquals("4. Purpose is wrong.", "date-input-bold", pc.getPurpose());
    // Unlike the other parent checks, this one uses equality rather than identity.
    assertEquals("4. Parent is wrong.", cfg.getConfiguration("date-input"),
        pc.getParent());
    assertEquals("4. Class name is wrong.", DummyPlugIn2.class.getName(),
        pc.getClassName());
    assertEquals("4. Plug-in name is wrong.", "dummy", pc.getPlugInName());

    // date-input-bold has the same calendar values as date-input, its parent.
    assertEquals("4. Calendar icon property is wrong.", "images/calendar.gif",
        pc.getProperty("calendar-icon"));
    assertEquals("4. Calendar text property is wrong.", "calendar.select.date",
        pc.getProperty("calendar-text"));

    assertNotNull("4. Local purpose not defined.",
        pc.getLocalConfiguration("date-input"));
    // Its local date-input points at text-input-bold, whereas its parent's local date-input points
    // at text-input, so a child ends up with a different target for a local purpose of the same
    // name.
    assertSame("4. Local purpose is wrong.",
        cfg.getConfiguration("text-input-bold"),
        pc.getLocalConfiguration("date-input"));

    pc = cfg.getConfiguration("split-date-input");

    assertEquals("5. Purpose is wrong.", "split-date-input", pc.getPurpose());
    assertNull("5. Parent is not null.", pc.getParent());
    assertEquals("5. Class name is wrong.", DummyPlugIn2.class.getName(),
        pc.getClassName());
    assertEquals("5. Plug-in name is wrong.", "dummy", pc.getPlugInName());

    // split-date-input has three local purposes, day-input, month-input and year-input, and each
    // must be the same text-input object.
    assertNotNull("5. Local day-input purpose not defined.",
        pc.getLocalConfiguration("day-input"));
    assertNotNull("5. Local month-input purpose not defined.",
        pc.getLocalConfiguration("month-input"));
    assertNotNull("5. Local year-input purpose not defined.",
        pc.getLocalConfiguration("year-input"));
    assertSame("5. Local day-input purpose is wrong.",
        cfg.getConfiguration("text-input"), pc.getLocalConfiguration("day-input"));
    assertSame("5. Local month-input purpose is wrong.",
        cfg.getConfiguration("text-input"),
        pc.getLocalConfiguration("month-input"));
    assertSame("5. Local year-input purpose is wrong.",
        cfg.getConfiguration("text-input"),
        pc.getLocalConfiguration("year-input"));
  }

  /**
   * Tests handling of a non-well-formed XML file.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testBadlyFormedXML() throws Exception {

    try {

      // A document that is not well-formed causes a fatal error, which the caching handler throws
      // rather than stores, so its error list must still be empty afterwards.
      getTestReader().parse(
          ParserFactory
              .createInputSource("norvora/util/common/plugin/config/"
                  + "plug-ins-config-not-well-formed.xml"));
      fail("Expected fatal SAXException when XML is not well-formed.");
    } catch (SAXException e) {

      /*
       * The fatal error is thrown rather than recorded in the error handler.
       * In this test, we didn't expect anything else to go wrong, so check
       * that there's nothing in the error handler's list.
       */

      assertNotNull("No error handler.", getTestReader().getErrorHandler());
      assertEquals("Wrong type of error handler.",
          CachingErrorHandler.class.getName(), getTestReader()
              .getErrorHandler().getClass().getName());

      // The cast is only reached after the class name check above has passed.
      List<SAXParseException> errors = ((CachingErrorHandler) getTestReader()
          .getErrorHandler()).getErrors();

      assertNotNull("Exception list is null.", errors);
      assertEquals("Unexpected exceptions were recorded.", 0, errors.size());
    } catch (Exception e) {

      fail("Unexpected type of exception when XML is not well-formed: " + e);
    }

  }

  /**
   * Tests handling of "local-purpose" attributes that attempt to reuse a
   * non-existent purpose.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testBadReuse() throws Exception {

    try {

      // The failure arrives as a SAXException wrapping a PlugInException, since content handler
      // callbacks can only throw SAXException.
      getTestReader().parse(
          ParserFactory.createInputSource("norvora/util/common/plugin/config/"
              + "plug-ins-config-with-bad-reuse.xml"));
      fail("Expected SAXException when re-used purpose is not found.");
    } catch (SAXException e) {

      assertNotNull("Exception should wrap another.", e.getException());
      assertEquals("Wrapped exception is the wrong type.",
          PlugInException.class.getName(), e.getException().getClass().getName());

      PlugInException pe = (PlugInException) e.getException();

      // Same message ID as in testBadExtends; the two arguments are, in order, the local purpose
      // lp1 and the missing purpose p2 it tried to reuse.
      assertEquals("Message is wrong.", -121511,
          pe.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2, pe.getMessageObject()
          .getArguments().length);
      assertEquals("Expected local purpose.", "lp1", pe.getMessageObject()
          .getArguments()[0]);
      assertEquals("Expected re-used purpose.", "p2", pe.getMessageObject()
          .getArguments()[1]);
    } catch (Exception e) {

      fail("Unexpected type of exception when re-used purpose not found: " + e);
    }
  }

  /**
   * Tests handling of "extends" attributes that attempt to link to a
   * non-existent plug-in purpose.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testBadExtends() throws Exception {

    try {

      getTestReader().parse(
          ParserFactory.createInputSource("norvora/util/common/plugin/config/"
              + "plug-ins-config-with-bad-extends.xml"));
      fail("Expected SAXException when non-existent purpose is extended.");
    } catch (SAXException e) {

      assertNotNull("Exception should wrap another.", e.getException());
      assertEquals("Wrapped exception is the wrong type.",
          PlugInException.class.getName(), e.getException().getClass().getName());

      PlugInException pe = (PlugInException) e.getException();

      // Here the arguments are the purpose doing the extending, p1, then the missing parent, p2,
      // in that order.
      assertEquals("Message is wrong.", -121511,
          pe.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2, pe.getMessageObject()
          .getArguments().length);
      assertEquals("Expected main purpose.", "p1", pe.getMessageObject()
          .getArguments()[0]);
      assertEquals("Expected parent purpose.", "p2", pe.getMessageObject()
          .getArguments()[1]);
    } catch (Exception e) {

      fail("Unexpected type of exception when non-existent plug-in extended: "
          + e);
    }
  }

  /**
   * Tests handling of non-unique plug-in purposes.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testRedefinition() throws Exception {

    try {

      getTestReader().parse(
          ParserFactory.createInputSource("norvora/util/common/plugin/config/"
              + "plug-ins-config-with-redefinition.xml"));
      fail("Expected SAXException when purpose is redefined.");
    } catch (SAXException e) {

      assertNotNull("Exception should wrap another.", e.getException());
      assertEquals("Wrapped exception is the wrong type.",
          PlugInException.class.getName(), e.getException().getClass().getName());

      PlugInException pe = (PlugInException) e.getException();

      // A purpose defined twice gives message ID -121510 with a single argument, the repeated
      // purpose p1.
      assertEquals("Message is wrong.", -121510,
          pe.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, pe.getMessageObject()
          .getArguments().length);
      assertEquals("Expected main purpose.", "p1", pe.getMessageObject()
          .getArguments()[0]);
    } catch (Exception e) {

      fail("Unexpected type of exception when purpose is redefined: " + e);
    }
  }

  /**
   * Tests handling of unexpected namespaces in configuration file. This test
   * should result in a stop when the unknown namespace is encountered and an
   * exception should be thrown.
   * 
   * @throws Exception
   *           if something goes wrong.
   */
  public void testUnexpectedNamespace() throws Exception {

    try {
      // Only the exception type is checked here; neither its message nor any wrapped cause is
      // examined.
      getTestReader()
          .parse(
              ParserFactory
                  .createInputSource("norvora/util/common/plugin/config/"
                      + "plug-ins-config-unknown-ns.xml"));
      fail("Expected an exception when an unknown namespace is encountered.");
    } catch (SAXException e) {

      // As expected.
    }
  }

  /**
   * Gets the configurations to set up during tests.
   * 
   * @return The configurations to set up during tests.
   */
  private PlugInConfigurations getConfigurations() {

    // Returns the store created in setUp, the same object the configurator fills; it is null after
    // tearDown.
    return this.configurations;
  }

}

/*
 * Exercises PathsConfigurator as the SAX content handler that turns path configuration XML into
 * entries in a PathResolvers registry. Each test parses a classpath resource through the parser
 * built in setUp. It then either reads resolver containers back by path or checks the error chain:
 * handler failures surface as a SAXException whose embedded exception is a PlugInException with a
 * message ID and string arguments, sometimes nesting further PlugInExceptions. The default handler
 * gets an empty DefaultPlugInConfigurations, so a path that names a purpose fails unless a test
 * first loads plug-in configurations and installs a new handler.
 */
package norvora.util.common.path.config;

import norvora.omega3.test.framework.assertion.Omega3Assert;
import norvora.util.common.path.DefaultPath;
import norvora.util.common.path.DefaultPathResolverContainerFactory;
import norvora.util.common.path.DummyPathResolverPlugIn;
import norvora.util.common.path.PathResolvers;
import norvora.util.common.plugin.AbstractPlugIn;
import norvora.util.common.plugin.DefaultPlugInConfigurations;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.config.ParserFactory;
import norvora.util.common.plugin.config.PlugInsConfigurator;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Contains tests for the PathsConfigurator class.
 */
public class PathsConfiguratorTestCase extends Omega3Assert {

  /**
   * Registry the handler writes into; tests read it back after parsing, so it must be the same
   * instance given to the PathsConfigurator in setUp.
   */
  private PathResolvers pathResolvers;

  /**
   * Parser whose content handler is set in setUp; a test may swap the handler but keeps this
   * parser.
   */
  private XMLReader testParser;

  @Override
  protected void setUp() throws Exception {

    // A new registry per test keeps paths registered by one test out of the next.
    pathResolvers = new PathResolvers();

    testParser = new ParserFactory().createParser();

    // The plug-in configurations are empty here, so a file that references a purpose cannot
    // succeed with this handler; testConfiguredWrongType replaces it with a handler built on
    // loaded configurations.
    testParser.setContentHandler(new PathsConfigurator(pathResolvers,
      new DefaultPathResolverContainerFactory(),
      new DefaultPlugInConfigurations()));
  }

  @Override
  protected void tearDown() throws Exception {

    // Clearing the fields lets the parser and registry be collected, since JUnit 3 keeps each test
    // case instance referenced for the whole run.
    super.tearDown();

    pathResolvers = null;

    testParser = null;
  }

  /**
   * Tests the constructor against illegal null arguments.
   */
  public void testNullArguments() throws Exception {

    // Each constructor argument is checked on its own, and each null gives a different message ID
    // with no arguments. The catch takes Exception, so the AssertionFailedError thrown by fail,
    // which is an Error, is not swallowed.
    try {
      new PathsConfigurator(null,
        new DefaultPathResolverContainerFactory(),
        new DefaultPlugInConfigurations());

      fail("Should not create a PathsConfigurator with no resolvers.");

    } catch (Exception e) {
      // -121605 is also the nested ID PathsControllerTestCase expects when loadPathConfiguration
      // receives a null registry.
      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121605, e);

      assertErrorArgsEqual("Wrong arguments: (none).", e, new String[0]);
    }

    try {
      new PathsConfigurator(new PathResolvers(), null,
        new DefaultPlugInConfigurations());

      fail("Should not create a PathsConfigurator with no factory.");

    } catch (Exception e) {
      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121604, e);

      assertErrorArgsEqual("Wrong arguments: (none).", e, new String[0]);
    }

    try {
      new PathsConfigurator(new PathResolvers(),
        new DefaultPathResolverContainerFactory(), null);

      fail("Should not create a PathsConfigurator with no plug-in config.");

    } catch (Exception e) {
      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121525, e);

      assertErrorArgsEqual("Wrong arguments: (none).", e, new String[0]);
    }
  }

  /**
   * Test that we can parse a configuration with no paths.
   */
  public void testNoPaths() throws Exception {

    // Passes as long as parsing raises nothing; no registry state is checked afterwards.
    testParser.parse(ParserFactory
      .createInputSource("norvora/util/common/path/config/paths-config-no-paths.xml"));
  }

  /**
   * Test that paths which have empty prefixes are not allowed.
   */
  public void testMissingPrefix() throws Exception {

    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config-with-empty-prefix.xml"));

      fail("Should cause a SAXException.");

    } catch (SAXException e) {

      // Handler failures reach the caller embedded in the SAXException, so the assertions inspect
      // getException rather than the SAXException itself.
      assertNotNull("Exception should wrap another.", e.getException());

      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121610, e.getException());

      assertErrorArgsEqual("Wrong arguments: (none).", e.getException(),
        new String[0]);

    } catch (Exception e) {
      fail("Unexpected exception when path prefix is empty: " + e);
    }
  }

  /**
   * Tests that paths with unnamed plug-in definitions are not allowed.
   */
  public void testUnnamedPlugIns() throws Exception {

    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config-unnamed-plug-in.xml"));

      fail("Should cause a SAXException.");

    } catch (SAXException e) {

      assertNotNull("Exception should wrap another.", e.getException());

      // The cause-type argument is PlugInException here, matching the nested exception unwrapped
      // below, while this outer error carries only the path prefix.
      assertErrorEquals("Message is wrong.", PlugInException.class,
        PlugInException.class,
        -121600, e.getException());

      assertErrorArgsEqual("Wrong arguments: prefix.", e.getException(),
        new String[] {
          "/text/const"
        });

      // The nested error names the path and the plug-in name, which is the empty string for an
      // unnamed plug-in.
      PlugInException pe = (PlugInException) e.getException().getCause();

      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121601, pe);

      assertErrorArgsEqual("Wrong arguments: path, plug-in name.", pe,
        new String[] {
          "/text/const", ""
        });

    } catch (Exception e) {
      fail("Unexpected exception when plug-in is unnamed: " + e);
    }
  }

  /**
   * Test that ambiguous paths with short prefixes first are not allowed.
   */
  public void testAmbiguousPrefixesShortFirst() throws Exception {

    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config-ambiguous-1.xml"));

      fail("Should cause a SAXException when prefixes are ambiguous.");

    } catch (SAXException e) {

      assertNotNull("Exception should wrap another.", e.getException());

      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121609, e.getException());

      // The long-first variant below expects /a/b instead of /a/b/c, so which path is reported
      // differs between the two files.
      assertErrorArgsEqual("Wrong arguments: path.", e.getException(),
        new String[] {
          "/a/b/c"
        });

    } catch (Exception e) {
      fail("Unexpected exception when prefixes are ambiguous: " + e);
    }
  }

  /**
   * Tests that ambiguous paths with long prefixes first are not allowed.
   */
  public void testAmbiguousPrefixesLongFirst() throws Exception {

    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config-ambiguous-2.xml"));

      fail("Should cause a SAXException when prefixes are ambiguous.");

    } catch (SAXException e) {

      assertNotNull("Exception should wrap another.", e.getException());

      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121609, e.getException());

      assertErrorArgsEqual("Wrong arguments: path.", e.getException(),
        new String[] {
          "/a/b"
        });

    } catch (Exception e) {
      fail("Unexpected exception when prefixes are ambiguous: " + e);
    }
  }

  /**
   * Test mutual exclusion between a nested plug-in, 'class' attribute and
   * 'purpose' attribute failures.
   */
  public void testMutualExclusion() throws Exception {

    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config-with-bad-config.xml"));

      fail("Should cause a SAXException.");

    } catch (SAXException e) {

      assertNotNull("Exception should wrap another.", e.getException());

      // The error carries only the path, so it does not say which of the mutually exclusive
      // settings clashed.
      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121603, e
          .getException());

      assertErrorArgsEqual("Wrong arguments: path.", e.getException(),
        new String[] {
          "/text/const"
        });

    } catch (Exception e) {
      fail("Unexpected exception when plug-in has class and purpose: "
        + e);
    }

  }

  /**
   * Tests that configured paths resolve to the expected path resolver plug-in.
   */
  public void testPathResolverPlugIn() throws Exception {

    // A SAXException becomes a test failure carrying its message; any other exception still
    // propagates through the throws clause and errors the test.
    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config.xml"));

    } catch (SAXException e) {

      fail("Unexpected SAXException: " + e);

    }

    // Each of /a/b, /a/c and /d must yield a DummyPathResolverPlugIn named path-resolver; the
    // three blocks differ only in the path.
    PlugIn plugIn = pathResolvers
      .getContainer(new DefaultPath(new String[] {
        "/a/b"
      })).getPathResolver();

    assertNotNull("The plug-in should not be null.", plugIn);

    assertEquals("The name of the retrieved plug-in is incorrect.",
      "path-resolver", plugIn.getName());

    assertEquals("The type of the plug-in is incorrect.",
      DummyPathResolverPlugIn.class.getName(), plugIn.getClass()
        .getName());

    plugIn = pathResolvers.getContainer(new DefaultPath(new String[] {
      "/a/c"
    })).getPathResolver();

    assertNotNull("The plug-in should not be null.", plugIn);

    assertEquals("The name of the retrieved plug-in is incorrect.",
      "path-resolver", plugIn.getName());

    assertEquals("The type of the plug-in is incorrect.",
      DummyPathResolverPlugIn.class.getName(), plugIn.getClass()
        .getName());

    plugIn = pathResolvers.getContainer(new DefaultPath(new String[] {
      "/d"
    })).getPathResolver();

    assertNotNull("The plug-in should not be null.", plugIn);

    assertEquals("The name of the retrieved plug-in is incorrect.",
      "path-resolver", plugIn.getName());

    assertEquals("The type of the plug-in is incorrect.",
      DummyPathResolverPlugIn.class.getName(), plugIn.getClass()
        .getName());

  }

  /**
   * Tests failure when a path declares a purpose that is not configured.
   */
  public void testUnknownPurpose() throws Exception {

    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config-with-purposes.xml"));

      fail("Expected SAXException when purpose is undefined.");

    } catch (SAXException e) {

      // With the empty configurations from setUp the purpose constants is unknown;
      // PathsControllerTestCase loads the same file successfully after loading plug-in
      // configurations first.
      assertNotNull("Exception should wrap another.", e.getException());

      assertErrorEquals("Message is wrong.", PlugInException.class,
        PlugInException.class,
        -121600, e.getException());

      assertErrorArgsEqual("Wrong arguments: path.", e.getException(),
        new String[] {
          "/text/const"
        });

      PlugInException pe = (PlugInException) e.getException()
        .getCause();

      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121512, pe);

      assertErrorArgsEqual("Wrong arguments: purpose.", pe,
        new String[] {
          "constants"
        });

    } catch (Exception e) {
      fail("Unexpected type of exception when purpose is undefined: "
        + e);
    }
  }

  /**
   * Tests failure when a plug-in configuration exists for a purpose but the
   * path declares an incompatible plug-in.
   */
  public void testConfiguredWrongType() throws Exception {

    // Plug-in configurations are parsed first with a separate reader. A new PathsConfigurator
    // built on them then replaces the handler from setUp, so the path file's purpose can be found.
    PlugInConfigurations configs = new DefaultPlugInConfigurations();

    XMLReader pcReader = new ParserFactory().createParser();

    pcReader.setContentHandler(new PlugInsConfigurator(configs));

    pcReader.parse(ParserFactory
      .createInputSource("norvora/util/common/plugin/config/plug-ins-config.xml"));

    testParser.setContentHandler(new PathsConfigurator(pathResolvers,
      new DefaultPathResolverContainerFactory(), configs));

    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config-with-invalid-purpose.xml"));

      fail("Expected SAXException when plug-in has wrong type.");

    } catch (SAXException e) {
      assertNotNull("Exception should wrap another.", e.getException());

      assertErrorEquals("Message is wrong.", PlugInException.class,
        PlugInException.class,
        -121600, e.getException());

      assertErrorArgsEqual("Wrong arguments: path.", e.getException(),
        new String[] {
          "/text/const"
        });

      // The chain is four deep: the path error for /text/const wraps a purpose error for
      // wrong-type-error, which wraps another prefix error for /text/const, which ends in a type
      // error naming java.lang.String and AbstractPlugIn.
      PlugInException pe1 = (PlugInException) e.getException()
        .getCause();

      assertErrorEquals("Message is wrong.", PlugInException.class,
        PlugInException.class,
        -121514, pe1);

      assertErrorArgsEqual("Wrong args: purpose.", pe1,
        new String[] {
          "wrong-type-error"
        });

      PlugInException pe2 = (PlugInException) pe1.getCause();

      assertErrorEquals("Message is wrong.", PlugInException.class,
        PlugInException.class,
        -121600, pe2);

      assertErrorArgsEqual("Wrong args: prefix.", pe2, new String[] {
        "/text/const"
      });

      PlugInException pe3 = (PlugInException) pe2.getCause();

      // The last link has no nested cause; its arguments are the configured class name and the
      // base class name, in that order.
      assertErrorEquals("Message is wrong.", PlugInException.class,
        null, -121503, pe3);

      assertErrorArgsEqual(
        "Wrong args: class name, base class name.",
        pe3,
        new String[] {
            String.class.getName(),
            AbstractPlugIn.class.getName()
        });

    } catch (Exception e) {
      fail("Unexpected type of exception when plug-in has wrong type: "
        + e);
    }
  }

  /**
   * Tests that an exception is generated whenever an unexpected namespace is
   * encountered.
   */
  public void testUnexpectedNamespace() throws Exception {
    // Only the SAXException type is checked; its embedded exception is not inspected.
    try {
      testParser
        .parse(ParserFactory
          .createInputSource("norvora/util/common/path/config/paths-config-unknown-ns.xml"));

      fail("Expected an exception when an unknown namespace is encountered.");
    } catch (SAXException e) {
      // expected
    }
  }

}

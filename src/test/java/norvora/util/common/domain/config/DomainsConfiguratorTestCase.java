/*
 * Tests a SAX content handler that attaches plug-ins to domains that already exist, driven by XML
 * configuration files. setUp first fills the shared domain collection by parsing a builder file
 * through DomainsBuilder on a separate parser. It then puts a DomainsConfigurator bound to that
 * collection on the base class's test reader, so each test starts from the same populated
 * hierarchy. Each test parses one configuration resource and then either inspects the plug-ins
 * each domain returns, per name and per target, or unwraps the exceptions a failed parse produces.
 * That chain runs SAXException, then DomainException, then one or more PlugInException layers, and
 * the test checks message IDs and argument arrays at each level. Some tests swap the content
 * handler before parsing, binding it to a different domain collection or to plug-in configurations
 * loaded from another file.
 */
package norvora.util.common.domain.config;

import norvora.util.common.domain.DefaultMutableDomains;
import norvora.util.common.domain.Domain;
import norvora.util.common.domain.DomainException;
import norvora.util.common.domain.DummyPlugIn1;
import norvora.util.common.domain.DummyPlugIn2;
import norvora.util.common.domain.DummyUnnamedPlugIn;
import norvora.util.common.domain.DummyXPlugIn;
import norvora.util.common.domain.ImmutableDomain;
import norvora.util.common.domain.MutableDomains;
import norvora.util.common.plugin.AbstractPlugIn;
import norvora.util.common.plugin.DefaultPlugInConfigurations;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInTarget;
import norvora.util.common.plugin.config.ParserFactory;
import norvora.util.common.plugin.config.PlugInsConfigurator;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Tests for the domains configurator handler.
 */
public class DomainsConfiguratorTestCase
  extends AbstractDomainsConfigTestCase {
    
    @Override
    protected void setUp() throws Exception {
      // Runs the base setup before its accessors are used below, since the reader, domains and
      // factories used here all come from the base class.
      super.setUp();
      
      // The hierarchy is built with its own parser so the shared test reader stays free for the
      // configurator; this parse must finish first because the configurator works on the domains
      // it creates.
      XMLReader hierarchyReader = new ParserFactory().createParser();
      hierarchyReader.setContentHandler(
          new DomainsBuilder(getDomainFactory(), getDomainOptionsFactory(),
              getDomains()));
      // After this parse, getDomains holds the domains later looked up by name, such as
      // SVR_STRING, CODETABLE_CODE, NORVORA_TIME and PERSON_TITLE_CODE.
      hierarchyReader.parse(
          ParserFactory.createInputSource("norvora/util/common/domain/config/builder-domains.xml"));
      
      // The configurator gets an empty DefaultPlugInConfigurations, so no purposes are defined
      // unless a test installs its own handler with loaded configurations, as
      // testConfiguredWrongType does.
      getTestReader().setContentHandler(
          new DomainsConfigurator(getDomains(), new DefaultPlugInConfigurations()));
    }
    
    /**
     * Test configurator construction when null parameters are provided.
     */
    public void testNullDomains() throws Exception {
      // The two null arguments are checked in separate try blocks, so a failure on the first case
      // cannot hide the result of the second.
      try {
        new DomainsConfigurator(null, new DefaultPlugInConfigurations());
        fail("Should not create a DomainsConfigurator with no domains.");
      } catch (DomainException e) {
        // Only the message ID and an empty argument array are checked; the exception must be a
        // DomainException, because any other exception type reaches the catch below and fails.
        assertEquals("Message is wrong.",
            -121712,
            e.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 0, e.getMessageObject()
            .getArguments().length);
      } catch (Exception e) {
        fail("Unexpected exception when domains are not provided: " + e);
      }
      
      try {
        // A valid, empty domain collection is passed here, so only the configurations argument is
        // missing in this case.
        new DomainsConfigurator(new DefaultMutableDomains(), null);
        fail("Should not create a DomainsConfigurator with no configurations.");
      } catch (DomainException e) {
        assertEquals("Message is wrong.",
            -121525,
            e.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 0, e.getMessageObject()
            .getArguments().length);
      } catch (Exception e) {
        fail("Unexpected exception when configurations are not provided: " + e);
      }
    }
    
    /**
     * Test configuration when no domains are present.
     */
    public void testNoDomains() throws Exception {
      // Only SAXException is caught, so any other exception leaves through the throws clause and
      // ends the test with an error rather than a failure.
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-no-domains.xml"));
      } catch (SAXException e) {
        fail("Unexpected SAXException: " + e);
      }
    }
    
    /**
     * Test configuration of a domain with no name.
     */
    public void testUnnamedDomains() throws Exception {
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-bad-domains.xml"));
        // Reached only if the parse returns normally, which would mean the unnamed domain went
        // unreported.
        fail("Should cause a SAXException.");
      } catch (SAXException e) {
        // The configurator reports domain problems by wrapping a DomainException inside the
        // SAXException, and getException returns that wrapped exception.
        assertNotNull("Exception should wrap another.", e.getException());
        // Comparing class names instead of using instanceof means a subclass of DomainException
        // would also fail this check.
        assertEquals("Wrapped exception is the wrong type.",
            DomainException.class.getName(), e.getException().getClass()
                .getName());
        
        // The cast cannot fail here, because the class-name check above has already passed.
        DomainException de = (DomainException) e.getException();
        
        assertEquals("Message is wrong.",
            -121716, de
                .getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 0, de.getMessageObject()
            .getArguments().length);
      } catch (Exception e) {
        fail("Unexpected exception when domain is unnamed: " + e);
      }
    }

    /**
     * Test configuration of a plug-in with no name.
     */
    public void testUnnamedPlugIns() throws Exception {
      // An unnamed plug-in gives a three-level chain: a DomainException, a PlugInException with
      // the same ID and domain argument, and an innermost PlugInException that describes the
      // plug-in itself.
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-unnamed-plug-in.xml"));
        fail("Should cause a SAXException.");
      } catch (SAXException e) {
        assertNotNull("Exception should wrap another.", e.getException());
        assertEquals("Wrapped exception is the wrong type.",
            DomainException.class.getName(), e.getException().getClass()
                .getName());
        
        DomainException de = (DomainException) e.getException();
        
        assertEquals("Message is wrong.",
            -121723, de
                .getMessageObject().getMessageID());
        // The outer layer carries exactly one argument, the name of the domain whose plug-in
        // failed.
        assertEquals("Wrong number of arguments.", 1, de.getMessageObject()
            .getArguments().length);
        assertEquals("First argument is wrong (domain name).", "SVR_STRING",
            de.getMessageObject().getArguments()[0]);
        
        assertNotNull("Exception should wrap another.", de.getCause());
        assertEquals("Wrapped exception is the wrong type.",
            PlugInException.class.getName(), de.getCause().getClass().getName());
        
        // The middle layer repeats the outer message ID and domain name, so the same error appears
        // on both the domain side and the plug-in side.
        PlugInException pe1 = (PlugInException) de.getCause();
        
        assertEquals("Message is wrong.",
            -121723, pe1
                .getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 1, pe1.getMessageObject()
            .getArguments().length);
        assertEquals("First argument is wrong (domain name).", "SVR_STRING",
            pe1.getMessageObject().getArguments()[0]);
        
        assertNotNull("Exception should wrap another.", pe1.getCause());
        assertEquals("Wrapped exception is the wrong type.",
            PlugInException.class.getName(), pe1.getCause().getClass().getName());
        
        PlugInException pe2 = (PlugInException) pe1.getCause();
        
        // The innermost layer has its own message ID and three arguments, in this order: plug-in
        // class name, the name the plug-in reported, and the name the configuration expected.
        assertEquals("Message is wrong.",
            -121504, pe2
                .getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 3, pe2.getMessageObject()
            .getArguments().length);
        assertEquals("First argument is wrong (plug-in class).",
            DummyUnnamedPlugIn.class.getName(), pe2.getMessageObject()
                .getArguments()[0]);
        // The second argument is null because DummyUnnamedPlugIn supplies no name, while the
        // configuration file asks for "dummy".
        assertNull("Second argument is wrong (null plug-in name).", pe2
            .getMessageObject().getArguments()[1]);
        assertEquals("Third argument is wrong (expected plug-in name).",
            "dummy", pe2.getMessageObject().getArguments()[2]);
      } catch (Exception e) {
        fail("Unexpected exception when plug-in is unnamed: " + e);
      }
    }

    /**
     * Test configuration of a domain with mutually exclusive settings.
     */
    public void testMutualExclusion() throws Exception {
      // Unlike the plug-in errors, this failure is checked only as a single DomainException
      // carrying the domain name; its cause is not examined.
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-domains-with-bad-config.xml"));
        fail("Should cause a SAXException.");
      } catch (SAXException e) {
        assertNotNull("Exception should wrap another.", e.getException());
        assertEquals("Wrapped exception is the wrong type.",
            DomainException.class.getName(), e.getException().getClass()
                .getName());
        
        DomainException de = (DomainException) e.getException();
        
        assertEquals("Message is wrong.",
            -121720,
            de.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 1, de.getMessageObject()
            .getArguments().length);
        assertEquals("First argument is wrong (domain name).", "SVR_STRING",
            de.getMessageObject().getArguments()[0]);
      } catch (Exception e) {
        fail("Unexpected exception when plug-in has class and purpose: " + e);
      }
    }

    /**
     * Test configuration of a domain with an invalid plug-in target.
     */
    public void testInvalidTarget() throws Exception {
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-domains-with-invalid-target.xml"));
        fail("Should cause a SAXException.");
      } catch (SAXException e) {
        // An invalid target must fail the parse with a SAXException of its own, with nothing
        // wrapped inside it, unlike the domain errors in the other tests.
        assertNull("Exception should not wrap another.", e.getException());
      } catch (Exception e) {
        fail("Unexpected exception when plug-in has class and purpose: " + e);
      }
    }

    /**
     * Test configuration of a domain with a plug-in when the domain is not configurable.
     */
    public void testNotConfigurable() throws Exception {
      // A fresh collection holding only an ImmutableDomain named SVR_STRING replaces the hierarchy
      // built in setUp, so config-domains.xml now targets a domain that cannot take plug-ins.
      MutableDomains domains = new DefaultMutableDomains();
      domains.addContainer(new ImmutableDomain("SVR_STRING"));
      
      // Setting a new content handler on the shared reader replaces the configurator installed in
      // setUp for this test only.
      getTestReader().setContentHandler(
          new DomainsConfigurator(domains, new DefaultPlugInConfigurations()));
      
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-domains.xml"));
        fail("Should cause a SAXException.");
      } catch (SAXException e) {
        assertNotNull("Exception should wrap another.", e.getException());
        assertEquals("Wrapped exception is the wrong type.",
            DomainException.class.getName(), e.getException().getClass()
                .getName());
        
        DomainException de = (DomainException) e.getException();
        
        // The expected ID differs from the unnamed-domain and mutual-exclusion cases, and the
        // single argument names the domain that rejected the plug-in.
        assertEquals("Message is wrong.",
            -121721,
            de.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 1, de.getMessageObject()
            .getArguments().length);
        assertEquals("First argument is wrong (domain name).", "SVR_STRING", de
            .getMessageObject().getArguments()[0]);
      } catch (Exception e) {
        // The stack trace is printed before failing, so the origin of an unexpected exception
        // stays visible in the output.
        e.printStackTrace();
        fail("Unexpected exception when domain is immutable: " + e);
      }
    }

    /**
     * Test that a configuration file referencing an unknown domain parses without error.
     */
    public void testUnknownDomain() throws Exception {
      // A configuration that names a domain absent from the hierarchy must parse without any
      // exception, so unknown domains are passed over rather than reported.
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-unknown-domain.xml"));
      } catch (Exception e) {
        fail("An unexpected exception occurred." + e);
      }
    }

    /**
     * Test that plug-ins are correctly configured.
     */
    public void testDomainPlugIn() throws Exception {
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-domains.xml"));
      } catch (SAXException e) {
        fail("Unexpected SAXException: " + e);
      }
      
      // SVR_STRING has the "dummy" plug-in configured directly; the lookup uses the
      // single-argument getPlugIn with no target.
      PlugIn plugIn = getDomains().getDomain("SVR_STRING").getPlugIn(
          "dummy");
      assertNotNull("The plug-in should not be null.", plugIn);
      assertEquals("The name of the retrieved plug-in is incorrect.",
          "dummy", plugIn.getName());
      
      // CODETABLE_CODE is expected to report "dummy" as an inherited plug-in; only its presence
      // and name are checked here.
      plugIn = getDomains().getDomain("CODETABLE_CODE").getPlugIn("dummy");
      assertNotNull("The inherited plug-in should not be null.", plugIn);
      assertEquals("The name of the inherited plug-in is incorrect.",
          "dummy", plugIn.getName());

      // On NORVORA_TIME the "dummy" plug-in is an override, so its class is checked as well:
      // DummyPlugIn2 rather than the DummyPlugIn1 that SVR_STRING has.
      plugIn = getDomains().getDomain("NORVORA_TIME").getPlugIn("dummy");
      assertNotNull("The overridden plug-in should not be null.", plugIn);
      assertEquals("The name of the overridden plug-in is incorrect.",
          "dummy", plugIn.getName());
      assertEquals("The type of the overridden plug-in is incorrect.",
          DummyPlugIn2.class.getName(), plugIn.getClass().getName());

      // Overriding one plug-in leaves the others alone: NORVORA_TIME still returns the inherited
      // "dummy-x" as a DummyXPlugIn.
      plugIn = getDomains().getDomain("NORVORA_TIME").getPlugIn(
          "dummy-x");
      assertNotNull("The inherited plug-in should not be null.", plugIn);
      assertEquals("The name of the inherited plug-in is incorrect.",
          "dummy-x", plugIn.getName());
      assertEquals("The type of the inherited plug-in is incorrect.",
          DummyXPlugIn.class.getName(), plugIn.getClass().getName());
    }

    /**
     * Test that plug-ins are resolved correctly for each plug-in target.
     */
    public void testDomainPlugInTarget() throws Exception {
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-domains.xml"));
      } catch (SAXException e) {
        fail("Unexpected SAXException: " + e);
      }
      
      // Each domain is queried three times: once with no target, once with SELF and once with
      // DESCENDANT, and the class of each result is compared.
      Domain domain = getDomains().getDomain("SVR_STRING");
      PlugIn plugIn = domain.getPlugIn("dummy");
      assertNotNull("The plug-in should not be null.", plugIn);
      assertEquals("The name of the string plug-in is incorrect.",
          "dummy", plugIn.getName());
      assertEquals("Wrong type for the SVR_STRING dummy plug-in.",
          DummyPlugIn1.class.getName(), plugIn.getClass().getName());

      // For SVR_STRING, all three lookups give DummyPlugIn1, so here the targets make no
      // difference.
      plugIn = domain.getPlugIn("dummy", PlugInTarget.SELF);
      assertNotNull("SELF plug-in is missing.", plugIn);
      assertEquals("Wrong type for the SVR_STRING SELF plug-in.",
          DummyPlugIn1.class.getName(), plugIn.getClass().getName());

      plugIn = domain.getPlugIn("dummy", PlugInTarget.DESCENDANT);
      assertNotNull("DESCENDANT plug-in is missing.", plugIn);
      assertEquals("Wrong type for the SVR_STRING DESCENDANT plug-in.",
          DummyPlugIn1.class.getName(), plugIn.getClass().getName());

      domain = getDomains().getDomain("CODETABLE_CODE");
      plugIn = domain.getPlugIn("dummy");
      assertNotNull("The inherited plug-in should not be null.", plugIn);
      assertEquals("The name of the inherited plug-in is incorrect.",
          "dummy", plugIn.getName());
      assertEquals("Wrong type for the CODETABLE_CODE dummy plug-in.",
          DummyPlugIn1.class.getName(), plugIn.getClass().getName());

      plugIn = domain.getPlugIn("dummy", PlugInTarget.SELF);
      assertNotNull("SELF plug-in is missing.", plugIn);
      assertEquals("Wrong type for the CODETABLE_CODE SELF plug-in.",
          DummyPlugIn1.class.getName(), plugIn.getClass().getName());

      // CODETABLE_CODE is where the targets differ: the untargeted and SELF lookups give
      // DummyPlugIn1, while DESCENDANT gives DummyPlugIn2.
      plugIn = domain.getPlugIn("dummy", PlugInTarget.DESCENDANT);
      assertNotNull("DESCENDANT plug-in is missing.", plugIn);
      assertEquals("Wrong type for the CODETABLE_CODE DESCENDANT plug-in.",
          DummyPlugIn2.class.getName(), plugIn.getClass().getName());

      // For PERSON_TITLE_CODE, all three lookups give DummyPlugIn2, the same class CODETABLE_CODE
      // returns for DESCENDANT.
      domain = getDomains().getDomain("PERSON_TITLE_CODE");
      plugIn = domain.getPlugIn("dummy");
      assertNotNull("The inherited plug-in should not be null.", plugIn);
      assertEquals("The name of the inherited plug-in is incorrect.",
          "dummy", plugIn.getName());
      assertEquals("Wrong type for the PERSON_TITLE_CODE dummy plug-in.",
          DummyPlugIn2.class.getName(), plugIn.getClass().getName());

      plugIn = domain.getPlugIn("dummy", PlugInTarget.SELF);
      assertNotNull("SELF plug-in is missing.", plugIn);
      assertEquals("Wrong type for the PERSON_TITLE_CODE SELF plug-in.",
          DummyPlugIn2.class.getName(), plugIn.getClass().getName());

      plugIn = domain.getPlugIn("dummy", PlugInTarget.DESCENDANT);
      assertNotNull("DESCENDANT plug-in is missing.", plugIn);
      assertEquals("Wrong type for the PERSON_TITLE_CODE DESCENDANT plug-in.",
          DummyPlugIn2.class.getName(), plugIn.getClass().getName());
    }

    /**
     * Test purpose configuration when the purpose does not exist.
     */
    public void testUnknownPurpose() throws Exception {
      // Parsed with the empty configurations from setUp, so the purpose "text-input" named in this
      // file cannot be resolved.
      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-domains-with-purposes.xml"));
        fail("Expected SAXException when purpose is undefined.");
      } catch (SAXException e) {
        assertNotNull("Exception should wrap another.", e.getException());
        assertEquals("Wrapped exception is the wrong type.",
            DomainException.class.getName(), e.getException().getClass()
                .getName());
        
        DomainException de = (DomainException) e.getException();
        
        assertEquals("Message is wrong.",
            -121723,
            de.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 1, de.getMessageObject()
            .getArguments().length);
        assertEquals("Expected domain name.", "SVR_STRING", de
            .getMessageObject().getArguments()[0]);

        assertNotNull("Exception should wrap another.", de.getCause());
        assertEquals("Wrapped exception is the wrong type.",
            PlugInException.class.getName(), de.getCause().getClass().getName());

        // Here the chain has only two levels: the PlugInException is the direct cause, and its
        // single argument is the purpose that could not be found.
        PlugInException pe = (PlugInException) de.getCause();
        
        assertEquals("Message is wrong.",
            -121512, pe.getMessageObject()
                .getMessageID());
        assertEquals("Wrong number of arguments.", 1, pe.getMessageObject()
            .getArguments().length);
        assertEquals("Expected undefined purpose.", "text-input", pe
            .getMessageObject().getArguments()[0]);
      } catch (Exception e) {
        fail("Unexpected type of exception when purpose is undefined: " + e);
      }
    }

    /**
     * Test purpose configuration when the plug-in has the wrong type for the main purpose.
     */
    public void testConfiguredWrongType() throws Exception {
      // This test needs defined purposes, so it loads them from a separate file into its own
      // configurations before any domain configuration is parsed.
      PlugInConfigurations configs = new DefaultPlugInConfigurations();
      
      XMLReader pcReader = new ParserFactory().createParser();
      // PlugInsConfigurator fills configs as the parser reads the file; the configurator installed
      // below sees only what was loaded before it runs.
      pcReader.setContentHandler(new PlugInsConfigurator(configs));
      pcReader.parse(ParserFactory.createInputSource(
        "norvora/util/common/plugin/config/plug-ins-config.xml"));
      
      // The domains built in setUp are kept, but they are now paired with the loaded
      // configurations instead of the empty set from setUp.
      getTestReader().setContentHandler(
          new DomainsConfigurator(getDomains(), configs));

      try {
        getTestReader().parse(
            ParserFactory.createInputSource("norvora/util/common/domain/config/config-domains-with-invalid-purpose.xml"));
        fail("Expected SAXException when plug-in has wrong type.");
      } catch (SAXException e) {
        assertNotNull("Exception should wrap another.", e.getException());
        assertEquals("Wrapped exception is the wrong type.",
            DomainException.class.getName(), e.getException().getClass()
                .getName());
        
        DomainException de = (DomainException) e.getException();
        
        assertEquals("Message is wrong.",
            -121723,
            de.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 1, de.getMessageObject()
            .getArguments().length);
        assertEquals("Expected domain name.", "SVR_STRING", de
            .getMessageObject().getArguments()[0]);

        assertNotNull("Exception should wrap another.", de.getCause());
        assertEquals("Wrapped exception is the wrong type.",
            PlugInException.class.getName(), de.getCause().getClass().getName());

        // The first plug-in layer names the main purpose, "wrong-type-error", that could not be
        // applied.
        PlugInException pe1 = (PlugInException) de.getCause();
        
        assertEquals("Message is wrong.",
            -121514,
            pe1.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 1, pe1.getMessageObject()
            .getArguments().length);
        assertEquals("Expected main purpose.", "wrong-type-error", pe1
            .getMessageObject().getArguments()[0]);
        assertNotNull("Exception should wrap another.", pe1.getCause());
        assertEquals("Wrapped exception is the wrong type.",
            PlugInException.class.getName(), pe1.getCause().getClass().getName());
        
        // The next layer repeats the domain-level message ID with the domain name, this time
        // inside the plug-in exception chain.
        PlugInException pe2 = (PlugInException) pe1.getCause();
        
        assertEquals("Message is wrong.",
            -121723,
            pe2.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 1, pe2.getMessageObject()
            .getArguments().length);
        assertEquals("Expected domain name.", "SVR_STRING", pe2
            .getMessageObject().getArguments()[0]);
        assertNotNull("Exception should wrap another.", pe2.getCause());
        assertEquals("Wrapped exception is the wrong type.",
            PlugInException.class.getName(), pe2.getCause().getClass().getName());
        
        // The innermost layer carries two arguments, the configured class name and the required
        // base class name, here String and AbstractPlugIn.
        PlugInException pe3 = (PlugInException) pe2.getCause();
        
        assertEquals("Message is wrong.",
            -121503,
            pe3.getMessageObject().getMessageID());
        assertEquals("Wrong number of arguments.", 2, pe3.getMessageObject()
            .getArguments().length);
        assertEquals("Expected class name.", String.class.getName(), pe3
            .getMessageObject().getArguments()[0]);
        assertEquals("Expected base class name.", AbstractPlugIn.class
            .getName(), pe3.getMessageObject().getArguments()[1]);
      } catch (Exception e) {
        fail("Unexpected type of exception when plug-in has wrong type: " + e);
      }
    }
}

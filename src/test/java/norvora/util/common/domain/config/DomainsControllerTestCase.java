/*
 * Tests the two static loaders of DomainsController, covering one successful load each and the
 * ways each one fails. loadDomains fills a MutableDomains from a single resource.
 * loadDomainConfiguration then attaches plug-ins to those domains using PlugInConfigurations that
 * PlugInsController must already have loaded, so the successful test calls the three loaders in
 * that order. Every expected failure surfaces as a DomainException whose message object carries a
 * fixed message ID and the resource name as its only argument. Its cause shows the reason: a
 * PlugInException for a missing resource, a SAXParseException for bad XML, or a nested
 * DomainException when no domains object is given.
 */
package norvora.util.common.domain.config;

import norvora.util.common.domain.DefaultDomainFactory;
import norvora.util.common.domain.DefaultDomainOptionsFactory;
import norvora.util.common.domain.DefaultMutableDomains;
import norvora.util.common.domain.Domain;
import norvora.util.common.domain.DomainException;
import norvora.util.common.domain.DomainPlugIn;
import norvora.util.common.domain.DummyPlugIn1;
import norvora.util.common.domain.MutableDomains;
import norvora.util.common.plugin.DefaultPlugInConfigurations;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.config.PlugInsController;

import junit.framework.TestCase;

import org.xml.sax.SAXParseException;

public class DomainsControllerTestCase extends TestCase {

  public void testLoadDomains() throws Exception {

    MutableDomains domains = new DefaultMutableDomains();

    // The fourth argument is null in every loader call in this class, so no test here covers a
    // non-null value for it.
    DomainsController.loadDomains(domains, new DefaultDomainFactory(),
       new DefaultDomainOptionsFactory(), null,
       "norvora/util/common/domain/config/builder-domains-with-options.xml");

    // The presence of this one domain name is taken as proof that the resource was parsed and its
    // domains were registered.
    assertNotNull("No domains loaded.", domains.getDomain("SVR_STRING"));

  }

  public void testLoadDomainsNoResource() throws Exception {

    MutableDomains domains = new DefaultMutableDomains();

    try {
      DomainsController.loadDomains(domains, new DefaultDomainFactory(),
         new DefaultDomainOptionsFactory(), null, "no/domains.xml");
      // This fail is reached only if no exception is thrown; the AssertionFailedError it raises is
      // an Error, so neither catch below swallows it.
      fail(
          "Expected an exception when the domain resource was not found.");

    } catch (DomainException e) {

      // Check the exception and the nested plug-in exception.
      assertEquals("Message is wrong.",
          -121726,
          e.getMessageObject().getMessageID());
      // Exactly one argument is expected: the resource name as it was passed in, unchanged.
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Resource name expected.", "no/domains.xml",
          e.getMessageObject().getArguments()[0]);
      assertNotNull("Expected nested exception.", e.getCause());
      // Comparing class names rather than using instanceof makes a subclass of PlugInException
      // fail this check, and it also makes the cast below safe.
      assertEquals("Wrong type of nested exception.",
          PlugInException.class.getName(), e.getCause().getClass().getName());
      PlugInException pe = (PlugInException) e.getCause();
      // The nested exception has its own message ID but repeats the same single resource-name
      // argument, so the name must be passed through both layers.
      assertEquals("Message is wrong.",
          -121522,
          pe.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          pe.getMessageObject().getArguments().length);
      assertEquals("Resource name expected.", "no/domains.xml",
          pe.getMessageObject().getArguments()[0]);

    } catch (Exception e) {
      // Any other exception type fails the test; assertion failures raised inside the
      // DomainException block are Errors and pass this catch untouched.
      fail("Unexpected exception type when resource not found: " + e);
    }

  }

  public void testLoadDomainsSchemaViolation() throws Exception {

    MutableDomains domains = new DefaultMutableDomains();

    String resource = "norvora/util/common/domain/config/"
       + "builder-domains-with-invalid-options.xml";
    try {
      // An invalid-options resource and a not-well-formed resource both give message ID -121727
      // with a SAXParseException cause, so only the resource argument tells the two cases apart.
      DomainsController.loadDomains(domains, new DefaultDomainFactory(),
         new DefaultDomainOptionsFactory(), null, resource);
      fail(
          "Expected an exception when the schema is violated.");

    } catch (DomainException e) {

      // Check the exception wraps the parse error.
      assertEquals("Message is wrong.",
          -121727,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Resource name expected.",
          "norvora/util/common/domain/config/"
           + "builder-domains-with-invalid-options.xml",
          e.getMessageObject().getArguments()[0]);
      assertNotNull("Expected nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          SAXParseException.class.getName(), e.getCause().getClass().getName());

    } catch (Exception e) {
      fail("Unexpected exception type when schema is violated: " + e);
    }

  }

  public void testLoadDomainsNotWellFormed() throws Exception {

    MutableDomains domains = new DefaultMutableDomains();

    String resource = "norvora/util/common/domain/config/"
       + "builder-domains-not-well-formed.xml";
    try {
      // The result is expected to match the schema-violation case exactly, apart from the resource
      // name.
      DomainsController.loadDomains(domains, new DefaultDomainFactory(),
         new DefaultDomainOptionsFactory(), null, resource);
      fail(
          "Expected an exception when the file is not well-formed.");

    } catch (DomainException e) {

      // Check the exception wraps the parse error.
      assertEquals("Message is wrong.",
          -121727,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Resource name expected.",
          "norvora/util/common/domain/config/"
           + "builder-domains-not-well-formed.xml",
          e.getMessageObject().getArguments()[0]);
      assertNotNull("Expected nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          SAXParseException.class.getName(), e.getCause().getClass().getName());

    } catch (Exception e) {
      fail("Unexpected exception type when not well-formed: " + e);
    }

  }

  public void testLoadDomainConfig() throws Exception {

    MutableDomains domains = new DefaultMutableDomains();

    PlugInConfigurations configs = new DefaultPlugInConfigurations();
    // The order matters: domains are loaded first, then plug-in configurations, and both are
    // handed to loadDomainConfiguration, which binds plug-ins onto the loaded domains.
    DomainsController.loadDomains(domains, new DefaultDomainFactory(),
       new DefaultDomainOptionsFactory(), null,
       "norvora/util/common/domain/config/builder-domains-with-options.xml");
    PlugInsController.loadPlugInConfigurations(configs, null,
       new String[] {"norvora/util/common/plugin/config/plug-ins-config.xml"});
    // Configuration resources are given as an array, unlike the single resource name that
    // loadDomains takes.
    DomainsController.loadDomainConfiguration(domains, configs, null,
       new String[] {
         "norvora/util/common/domain/config/config-domains-with-purposes.xml"});

    // Test the plug-in configurations.
    assertNotNull("No plug-in configurations loaded.",
        configs.getConfiguration("text-input"));

    // Test the domains and properties.
    Domain domain = domains.getDomain("SVR_STRING");
    assertNotNull("No domains loaded", domain);

    // The plug-in is looked up on the domain by the key "dummy"; its class and its css-class value
    // of "normal" must come from the configuration resources loaded above.
    DomainPlugIn plugIn = domain.getPlugIn("dummy");
    assertNotNull("No plug-in configured.", plugIn);
    assertEquals("Plug-in class is wrong.", DummyPlugIn1.class.getName(),
        plugIn.getClass().getName());
    // Checking for non-null first gives a clearer failure message than the equality check alone
    // when the property is absent.
    assertNotNull("Missing plug-in property.", plugIn.getProperty("css-class"));
    assertEquals("Plug-in property is wrong.", "normal",
        plugIn.getProperty("css-class"));

  }

  public void testLoadDomainConfigNoModel() throws Exception {

    String resource = "norvora/util/common/domain/config/config-domains.xml";
    try {
      // With the domains, configurations and third argument all null, the outer exception reuses
      // the message ID that loadDomains gives for a missing resource, -121726, and still names the
      // resource.
      DomainsController.loadDomainConfiguration(null, null, null,
         new String[] {resource});
      fail(
          "Expected an exception when the model is missing.");

    } catch (DomainException e) {

      // Check the exception and its nested domain exception.
      assertEquals("Message is wrong.",
          -121726,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Resource name expected.",
          "norvora/util/common/domain/config/config-domains.xml",
          e.getMessageObject().getArguments()[0]);
      assertNotNull("Expected nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          DomainException.class.getName(), e.getCause().getClass().getName());

      // Check the nested exception.
      DomainException e2 = (DomainException) e.getCause();
      // The nested DomainException is expected to carry message ID -121712 and no arguments at
      // all, unlike the outer exception.
      assertEquals("Message is wrong.",
          -121712,
          e2.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 0,
          e2.getMessageObject().getArguments().length);

    } catch (Exception e) {
      fail("Unexpected exception type when the model is missing: " + e);
    }

  }

  public void testLoadDomainConfigNoResource() throws Exception {

    PlugInConfigurations configs = new DefaultPlugInConfigurations();
    MutableDomains domains = new DefaultMutableDomains();
    try {
      // There is no fail after this call: a missing configuration resource must load without any
      // exception, while a missing resource in loadDomains must throw.
      DomainsController.loadDomainConfiguration(domains, configs, null,
         new String[] {"no/domain-cfg.xml"});

    } catch (Exception e) {
      fail("Unexpected exception type when resource not found: " + e);
    }

  }

  public void testLoadDomainConfigSchemaViolation() throws Exception {

    PlugInConfigurations configs = new DefaultPlugInConfigurations();
    MutableDomains domains = new DefaultMutableDomains();
    String resource = "norvora/util/common/domain/config/"
       + "config-domains-with-invalid-config.xml";
    try {
      // A configuration resource that breaks the schema is reported the same way as a bad domains
      // resource, with ID -121727 and a SAXParseException cause.
      DomainsController.loadDomainConfiguration(domains, configs, null,
         new String[] {resource});

      fail(
          "Expected an exception when the schema is violated.");

    } catch (DomainException e) {

      // Check the exception wraps the parse error.
      assertEquals("Message is wrong.",
          -121727,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Resource name expected.",
          "norvora/util/common/domain/config/"
           + "config-domains-with-invalid-config.xml",
          e.getMessageObject().getArguments()[0]);
      assertNotNull("Expected nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          SAXParseException.class.getName(), e.getCause().getClass().getName());

    } catch (Exception e) {
      fail("Unexpected exception type when schema is violated: " + e);
    }

  }

  public void testLoadDomainConfigNotWellFormed() throws Exception {

    PlugInConfigurations configs = new DefaultPlugInConfigurations();
    MutableDomains domains = new DefaultMutableDomains();
    String resource = "norvora/util/common/domain/config/"
       + "config-domains-not-well-formed.xml";
    try {
      // A malformed configuration file must produce the same ID and cause type as a schema
      // violation.
      DomainsController.loadDomainConfiguration(domains, configs, null,
         new String[] {resource});
      fail(
          "Expected an exception when the file is not well-formed.");

    } catch (DomainException e) {

      // Check the exception wraps the parse error.
      assertEquals("Message is wrong.",
          -121727,
          e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
          e.getMessageObject().getArguments().length);
      assertEquals("Resource name expected.",
          "norvora/util/common/domain/config/"
           + "config-domains-not-well-formed.xml",
          e.getMessageObject().getArguments()[0]);
      assertNotNull("Expected nested exception.", e.getCause());
      assertEquals("Wrong type of nested exception.",
          SAXParseException.class.getName(), e.getCause().getClass().getName());

    } catch (Exception e) {
      fail("Unexpected exception type when file is not well-formed: " + e);
    }

  }
}

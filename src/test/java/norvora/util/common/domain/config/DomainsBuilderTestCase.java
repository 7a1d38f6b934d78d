package norvora.util.common.domain.config;

import norvora.util.common.domain.Domain;
import norvora.util.common.domain.DomainException;
import norvora.util.common.plugin.config.ParserFactory;

import org.xml.sax.SAXException;

/**
 * This class tests the domain builder.
 */
public class DomainsBuilderTestCase extends AbstractDomainsConfigTestCase {

  /**
   * @see norvora.util.common.plugin.config.AbstractParserTestCase#setUp()
   */
  protected void setUp() throws Exception {

    // The builder is made after super.setUp, from the factories and domains collection the base
    // class provides. It is registered as the reader's content handler, so each parse fills
    // getDomains().
    super.setUp();

    // Register the domains builder with the XML reader.
    getTestReader().setContentHandler(
        new DomainsBuilder(getDomainFactory(), getDomainOptionsFactory(),
            getDomains()));
  }

  /**
   * Test that the builder requires domains, factory and factory options.
   */
  public void testNullDomainsOrFactory() throws Exception {

    // Should not be able to create the builder with no domains object.
    try {
      // A null domains collection or a null domain factory fails at construction with
      // DomainException. A null options factory on its own is not tested.
      new DomainsBuilder(getDomainFactory(), getDomainOptionsFactory(), null);
      fail("Should not be able to create a DomainsBuilder with no Domains.");
    } catch (DomainException e) {
      // We should get here.
    }

    // Should not be able to create the builder with no domain factory.
    try {
      new DomainsBuilder(null, getDomainOptionsFactory(), getDomains());
      fail("Should not be able to create a DomainsBuilder with no "
          + " domain factory.");
    } catch (DomainException e) {
      // We should get here.
    }

    // Should not be able to create the builder with no domain or domain
    // options factory.
    try {
      new DomainsBuilder(null, null, getDomains());
      fail("Should not be able to create a DomainsBuilder with no  domain or "
          + "domain options factories.");
    } catch (DomainException e) {
      // We should get here.
    }

    // Should not be able to create the builder without any arguments.
    try {
      new DomainsBuilder(null, null, null);
      fail("Should not be able to create a DomainsBuilder without arguments.");
    } catch (DomainException e) {
      // We should get here.
    }
  }

  /**
   * Test that the parser does nothing when no domains are specified.
   */
  public void testNoDomains() throws Exception {

    // Parse the test input.
    try {
      // A file with no domains must parse without error. Nothing is asserted about the collection
      // afterwards.
      getTestReader().parse(
          ParserFactory
              .createInputSource("norvora/util/common/domain/config/"
                  + "builder-no-domains.xml"));
    } catch (SAXException e) {
      fail("Unexpected SAXException: " + e);
    }
  }

  /**
   * Test that the parser reacts appropriately when bad domain definitions are
   * given.
   */
  public void testBadDomains() throws Exception {

    // Parse the test input.
    try {
      getTestReader().parse(
          ParserFactory
              .createInputSource("norvora/util/common/domain/config/"
                  + "builder-bad-domains.xml"));
      // A bad definition must surface as a SAXException wrapping exactly DomainException.
      // assertSame on the class means a subclass would fail.
      fail("Should cause a SAXException.");
    } catch (SAXException e) {
      // Check the SAX exception.
      assertNotNull("The SAXException should wrap another exception.", e
          .getException());
      assertSame("Expected a wrapped DomainException.", DomainException.class,
          e.getException().getClass());
    }
  }

  /**
   * Test that the parser creates custom domains as expected.
   */
  public void testDomainHierarchy() throws Exception {

    // Convenience for setting up domain expectations:
    // EMPLOYER_ID
    // CONCERN_ROLE_ID
    // PERSON_ID
    // INTERNAL_ID
    // ^ SVR_INT64
    String empID = "EMPLOYER_ID";

    // Parse the test input.
    try {
      // Expected tree: SVR_INT64, then INTERNAL_ID, then CONCERN_ROLE_ID, which has EMPLOYER_ID at
      // index 0 and PERSON_ID at index 1.
      getTestReader().parse(
          ParserFactory.createInputSource(
              "norvora/util/common/domain/config/builder-domains.xml"));
    } catch (SAXException e) {
      fail("Unexpected SAXException: " + e);
    }

    // Check a non-existent domain name.
    try {
      // After parsing, lookups still give the same errors as on an empty collection: -121717
      // unknown, -121715 invalid, -121716 null or empty.
      getDomains().getDomain("SVR_NO_DOMAIN");
      fail("Expected an exception when retrieving a non-existent domain.");
    } catch (DomainException e) {
      assertEquals("Expected DOMAIN_NOT_FOUND message ID is incorrect.",
          -121717, e.getMessageObject().getMessageID());
    }

    // Check an invalid domain name.
    try {
      getDomains().getDomain("Not a valid name!");
      fail("Expected an exception when using an invalid name.");
    } catch (DomainException e) {
      assertEquals("Expected INVALID_NAME message ID is incorrect.",
          -121715, e.getMessageObject().getMessageID());
    }

    // Check a null domain name.
    try {
      getDomains().getDomain(null);
      fail("Expected an exception when using a null name.");
    } catch (DomainException e) {
      assertEquals("Expected NO_NAME message ID is incorrect.",
          -121716, e.getMessageObject().getMessageID());
    }

    // Check an empty domain name.
    try {
      getDomains().getDomain("");
      fail("Expected an exception when using an empty name.");
    } catch (DomainException e) {
      assertEquals("Expected NO_NAME message ID is incorrect.",
          -121716, e.getMessageObject().getMessageID());
    }

    // Check that a valid domain can be retrieved.
    Domain domain = getDomains().getDomain(empID);
    assertNotNull("The EMPLOYER_ID domain should be present.", domain);
    assertEquals("The name of the retrieved domain is incorrent.", empID,
        domain.getName());
    assertEquals("EMPLOYER_ID should have no children.", 0, domain
        .getChildren().size());

    // Check the parent of the loaded domain.
    assertNotNull("The parent of EMPLOYER_ID should not be null.", domain
        .getParent());
    assertEquals("The parent of EMPLOYER_ID is incorrect.",
        "CONCERN_ROLE_ID", domain.getParent().getName());
    assertEquals("The parent of EMPLOYER_ID should have two children.", 2,
        domain.getParent().getChildren().size());
    assertSame(
        "EMPLOYER_ID should be the first child of its parent.", domain,
        domain.getParent().getChildren().get(0));
    assertEquals("PERSON_ID should be a sibling of EMPLOYER_ID.", "PERSON_ID",
        domain.getParent().getChildren().get(1).getName());

    // Check the grandparent of the loaded domain.
    assertNotNull("The grandparent of EMPLOYER_ID should not be null.",
        domain.getParent().getParent());
    assertEquals("The grandparent of EMPLOYER_ID is incorrect.", "INTERNAL_ID",
        domain.getParent().getParent().getName());

    // Check the great-grandparent of the loaded domain.
    assertNotNull("The great-grandparent of EMPLOYER_ID should not be null.",
        domain.getParent().getParent().getParent());
    // SVR_INT64 has no parent, so it is also the root that getRootDomain must return.
    assertEquals(
        "The great-grandparent of EMPLOYER_ID is incorrect.", "SVR_INT64",
        domain.getParent().getParent()
            .getParent().getName());

    // Check the great-great-grandparent of the loaded domain.
    assertNull("The great-great-grandparent of EMPLOYER_ID should be null.",
        domain.getParent().getParent()
            .getParent().getParent());

    // Check the root domain of the loaded domain.
    assertNotNull("The root domain of EMPLOYER_ID should not be null.",
        domain.getRootDomain());
    assertEquals("The root domain of EMPLOYER_ID is incorrect.", "SVR_INT64",
        domain.getRootDomain().getName());
  }

  /**
   * Test the parser generates an appropriate error when an unknown namespace
   * is encountered.
   */
  public void testUnexpectedNamespace() throws Exception {

    // Parse the test input.
    try {
      getTestReader().parse(
          ParserFactory
              .createInputSource("norvora/util/common/domain/config"
                  + "/builder-domains-with-unknown-ns.xml"));
      // Any SAXException passes this test, and its wrapped cause is not checked.
      fail("Expected an exception when an unknown namespace is encountered.");
    } catch (SAXException e) {
      // We should end up here.
    }
  }
}

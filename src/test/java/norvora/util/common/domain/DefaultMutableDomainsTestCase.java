/*
 * Exercises DefaultMutableDomains as a named container of domains. setUp registers three fixture
 * domains from the base class, and each test then reads them back, probes the errors for bad names
 * and bad additions, or checks the text dump. Errors are checked by message ID and by the argument
 * array carried in the exception's message object, so a change to either in the container shows up
 * here. getDomain checks the form of a name before looking it up, and seekDomain differs from it
 * only in how it treats an unknown name.
 */
package norvora.util.common.domain;

import norvora.util.common.plugin.PlugInException;

public class DefaultMutableDomainsTestCase extends AbstractDomainTestCase {

  /**
   * Rebuilt in every setUp, so a test that adds or rejects domains cannot affect the next one.
   */
  private MutableDomains domains;

  public void setUp() throws Exception {

    super.setUp();

    // testToString expects exactly these three names in its dump, so adding a fixture here changes
    // that expectation.
    domains = new DefaultMutableDomains();
    domains.addContainer(this.getDomainOne());
    domains.addContainer(this.getDomainTwo());
    domains.addContainer(this.getDomainThree());
  }


  protected void tearDown() throws Exception {

    super.tearDown();
    // Dropping the reference lets the container be collected between tests, since JUnit keeps
    // test-case instances alive for the whole run.
    domains = null;
  }


  public void testAddAndGetDomains() throws Exception {

    // assertSame, not assertEquals: the container must hand back the very object that was added.
    assertSame("The first domain could not be retrieved.", this.getDomainOne(),
      domains.getDomain("TEST_DOMAIN_1"));
    assertSame("The second domain could not be retrieved.", this.getDomainTwo(),
      domains.getDomain("TEST_DOMAIN_2"));
    assertSame("The second domain could not be retrieved.",
      this.getDomainThree(), domains.getDomain("TEST_DOMAIN_3"));

    // Null and empty names share message ID -121716 with no arguments; the trailing catch turns
    // any other exception type into a clear failure rather than a test error.
    try {
      domains.getDomain(null);
      fail("Should not be able to request a domain with null name.");
    } catch (DomainException e) {
      assertEquals("Message is wrong.", -121716,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 0,
        e.getMessageObject().getArguments().length);
    } catch (Exception e) {
      fail("Unexpected exception type when getting null domain: " + e);
    }

    try {
      domains.getDomain("");
      fail("Should not be able to request a domain with empty name.");
    } catch (DomainException e) {
      assertEquals("Message is wrong.", -121716,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 0,
        e.getMessageObject().getArguments().length);
    } catch (Exception e) {
      fail("Unexpected exception type when getting empty domain: " + e);
    }

    // A well-formed name with nothing registered under it yields a different ID, -121717, and
    // carries the requested name as its one argument.
    try {
      domains.getDomain("hello");
      fail("Should not be able to request a non-existent domain.");
    } catch (DomainException e) {
      assertEquals("Message is wrong.", -121717,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
        e.getMessageObject().getArguments().length);
      assertEquals("Wrong first argument.", "hello",
        e.getMessageObject().getArguments()[0]);
    } catch (Exception e) {
      fail("Unexpected exception type when getting unknown domain: " + e);
    }

    // Here the name is reported as invalid (-121715) rather than unknown, so getDomain checks the
    // form of the name before it looks anything up.
    try {
      domains.getDomain("hello world");
      fail("Should not be able to request an invalidly named domain.");
    } catch (DomainException e) {
      assertEquals("Message is wrong.",
        -121715,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
        e.getMessageObject().getArguments().length);
      assertEquals("Wrong first argument.", "hello world",
        e.getMessageObject().getArguments()[0]);
    } catch (Exception e) {
      fail("Unexpected exception type getting invalidly named domain: " + e);
    }
  }


  /**
   * seekDomain rejects the same bad names as getDomain, with the same IDs and arguments, checked
   * through the base-class helpers; an unknown name, though, is not an error.
   */
  public void testSeekDomain() throws Exception {

    try {
      domains.seekDomain(null);
      fail("Should not be able to seek a domain with null name.");
    } catch (Exception e) {
      assertErrorEquals("Message is wrong.", DomainException.class, null,
        -121716, e);
      assertErrorArgsEqual("Arguments are wrong: none.", e, new String[] {
      });
    }

    try {
      domains.seekDomain("");
      fail("Should not be able to seek a domain with empty name.");
    } catch (Exception e) {
      assertErrorEquals("Message is wrong.", DomainException.class, null,
        -121716, e);
      assertErrorArgsEqual("Arguments are wrong: none.", e, new String[] {
      });
    }

    // Only the absence of an exception is checked; the value returned for an unknown name is not
    // asserted.
    try {
      domains.seekDomain("hello");
    } catch (Exception e) {
      fail("Unexpected exception type when seeking unknown domain: " + e);
    }

    try {
      domains.seekDomain("hello world");
      fail("Should not be able to seek an invalidly named domain.");
    } catch (Exception e) {
      assertErrorEquals("Message is wrong.", DomainException.class, null,
        -121715, e);
      assertErrorArgsEqual("Arguments are wrong: name.", e, new String[] {
        "hello world"
      });
    }
  }


  /**
   * Every call here runs against the three domains already added in setUp.
   */
  public void testAddBadDomains() throws Exception {

    try {
      // Re-adding a registered object is refused with ID -121714 and the domain's name as
      // argument.
      domains.addContainer(this.getDomainOne());
      // We don't allow the same object to be added twice.
      fail("Should not be able to add a domain twice.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.", -121714,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
        e.getMessageObject().getArguments().length);
      assertEquals("Wrong first argument.", "TEST_DOMAIN_1",
        e.getMessageObject().getArguments()[0]);
    } catch (Exception e) {
      fail("Unexpected exception type adding duplicate domain object: " + e);
    }

    // A distinct object carrying a registered name gets the same ID and argument as the re-added
    // object, so duplicates are detected by name, not by identity.
    try {
      domains.addContainer(new DefaultDomainFactory()
        .createDomain("TEST_DOMAIN_1", null));
      // No two domains shall have the same name.
      fail("Should not be able to add a domain with the same name.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.", -121714,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
        e.getMessageObject().getArguments().length);
      assertEquals("Wrong first argument.", "TEST_DOMAIN_1",
        e.getMessageObject().getArguments()[0]);
    } catch (Exception e) {
      fail("Unexpected exception type adding duplicate domain name: " + e);
    }

    // A domain without a name and a null domain are both rejected with -121713 and no arguments,
    // unlike the invalid-name case, which reports the name.
    try {
      domains.addContainer(this.getDomainNoName());
      // Domains must have a name.
      fail("Should not be able to add a domain with no name.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
        -121713,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 0,
        e.getMessageObject().getArguments().length);
    } catch (Exception e) {
      fail("Unexpected exception type adding unnamed domain: " + e);
    }

    try {
      domains.addContainer(this.getDomainBadName());
      // Domain names must be valid.
      fail("Should not be able to add a domain with an invalid name.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
        -121715,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1,
        e.getMessageObject().getArguments().length);
      assertEquals("Wrong first argument.", "hello world",
        e.getMessageObject().getArguments()[0]);
    } catch (Exception e) {
      fail("Unexpected exception type adding invalidly named domain: " + e);
    }

    try {
      domains.addContainer(null);
      // A null domain cannot be added.
      fail("Should not be able to add a null domain.");
    } catch (PlugInException e) {
      assertEquals("Message is wrong.",
        -121713,
        e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 0,
        e.getMessageObject().getArguments().length);
    } catch (Exception e) {
      fail("Unexpected exception type adding null domain: " + e);
    }
  }


  /**
   * confirmDomain returns the registered instance for a matching name: a fresh object named
   * TEST_DOMAIN_1 yields the fixture object, where addContainer would throw.
   */
  public void testConfirmDomain() throws Exception {

    assertSame("Confirmed domain should be the same one.",
      this.getDomainOne(), domains.confirmDomain(this.getDomainOne()));
    assertSame(
      "Confirmed domain should be the existing one.",
      this.getDomainOne(),
      domains.confirmDomain(new DefaultDomainFactory()
        .createDomain("TEST_DOMAIN_1", null)));

    // Its validation errors match those of addContainer: they are raised as PlugInException with
    // the same IDs and arguments.
    try {
      domains.confirmDomain(this.getDomainNoName());
      fail("Should not be able to confirm a domain with no name.");
    } catch (Exception e) {
      assertErrorEquals("Message is wrong.", PlugInException.class, null,
        -121713, e);
      assertErrorArgsEqual("Arguments are wrong: none.", e, new String[] {
      });
    }

    try {
      domains.confirmDomain(this.getDomainBadName());
      fail("Should not be able to confirm a domain with an invalid name.");
    } catch (Exception e) {
      assertErrorEquals("Message is wrong.", PlugInException.class, null,
        -121715, e);
      assertErrorArgsEqual("Arguments are wrong: name.", e, new String[] {
        "hello world"
      });
    }
    try {
      domains.confirmDomain(null);
      fail("Should not be able to confirm a null domain.");
    } catch (Exception e) {
      assertErrorEquals("Message is wrong.", PlugInException.class, null,
        -121713, e);
      assertErrorArgsEqual("Arguments are wrong: none.", e, new String[] {
      });
    }
  }


  /**
   * Uses its own empty container so the back-reference can be seen being set by addContainer, from
   * null before to the container itself after.
   */
  public void testCollectionReference() throws Exception {

    MutableDomains testDomains = new DefaultMutableDomains();

    MutableDomain domain = new DefaultDomainFactory().createDomain("A", null);
    assertNull("The collection reference is not null.",
      domain.getCollection());

    testDomains.addContainer(domain);

    assertSame("The collection reference was not set.", testDomains,
      domain.getCollection());
  }


  /**
   * Each name sits on its own line ending in a newline, indented two more spaces than the one
   * before: none, then two, then four.
   */
  public void testToString() throws Exception {

    assertEquals("The string representation is wrong.", "TEST_DOMAIN_1"
      + "\n" + "  TEST_DOMAIN_2"
      + "\n" + "    TEST_DOMAIN_3"
      + "\n", domains.toString());
  }

}

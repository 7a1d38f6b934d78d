/*
 * Loads domain definitions from an XML resource and checks the option values each domain exposes
 * through its options plug-in. setUp makes a DomainsBuilder from the base class's domain factory,
 * options factory and domains collection, sets it on the test reader as its content handler, and
 * then parses the resource, so the domains are filled before each test runs. The tests look up a
 * domain by name, cast its options plug-in to DomainOptions, and check which option names exist,
 * their values, inherited values, case handling and the text form.
 */
package norvora.util.common.domain;

import norvora.util.common.domain.config.AbstractDomainsConfigTestCase;
import norvora.util.common.domain.config.DomainsBuilder;
import norvora.util.common.plugin.config.ParserFactory;

public class DomainOptionsTestCase extends AbstractDomainsConfigTestCase {

  protected void setUp() throws Exception {

    super.setUp();

    // The handler has to be set before parse is called, or the parse events would not build
    // anything into getDomains().
    getTestReader().setContentHandler(
      new DomainsBuilder(this.getDomainFactory(), this
        .getDomainOptionsFactory(), this.getDomains()));

    getTestReader().parse(
      ParserFactory
        .createInputSource("norvora/util/common/domain/config/builder-domains-with-options.xml"));
  }


  public void testNullDomainOption() throws Exception {

    Domain domain = getDomains().getDomain("SVR_STRING");
    // The plug-in is fetched by the key options and cast; for SVR_STRING it is present but holds
    // no options.
    DomainOptions options = (DomainOptions) (domain.getPlugIn("options"));
    assertEquals("SVR_STRING should have no options.", 0, options
      .getOptionNames().size());

    domain = getDomains().getDomain("CODETABLE_CODE");
    options = (DomainOptions) (domain.getPlugIn("options"));
    assertTrue("CODETABLE_CODE should have options.", options
      .getOptionNames().size() > 0);
    // Having options does not mean having every option: code-table-name is absent here, and an
    // unknown name likewise gives null.
    assertNull("CODETABLE_CODE should have no \"code-table-name\" option.",
      options.getOption("code-table-name"));
    assertNull("CODETABLE_CODE should have no \"xxxxx\" option.", options
      .getOption("xxxxx"));
    // A null option name is answered with null rather than an exception.
    assertNull("A null option name should return a null option value.",
      options.getOption(null));
  }


  /**
   * Options built directly, with no owning domain, still store and return values, and a name that
   * was never set gives null.
   */
  public void testNoContainer() throws Exception {

    final DefaultMutableDomainOptions options = new DefaultMutableDomainOptions();

    options.setOption("hello", "world");
    assertEquals("Option value is wrong.", "world", options
      .getOption("hello"));
    assertNull("No value expected.", options.getOption("mars"));
  }


  /**
   * Option lookup ignores case: max-size and MAX-SIZE both return 10.
   */
  public void testDomainOptionNameCase() throws Exception {

    Domain domain = getDomains().getDomain("CODETABLE_CODE");
    DomainOptions options = (DomainOptions) (domain.getPlugIn("options"));
    assertNotNull("The CODETABLE_CODE domain should be present.", domain);
    assertTrue("The CODETABLE_CODE domain should have options.", options
      .getOptionNames().size() > 0);
    assertNotNull(
      "The CODETABLE_CODE domain should have a \"max-size\" option.",
      options.getOption("max-size"));
    assertEquals("The CODETABLE_CODE domain has the wrong \"max-size\" value.",
      "10", options.getOption("max-size"));
    assertNotNull("The CODETABLE_CODE domain should have a \""
      + "max-size".toUpperCase() + "\" option.", options.getOption("max-size"
      .toUpperCase()));
    assertEquals("The CODETABLE_CODE domain has the wrong \""
      + "max-size".toUpperCase() + "\" value.", "10", options
      .getOption("max-size".toUpperCase()));
  }


  public void testDomainOptions() throws Exception {

    Domain domain = getDomains().getDomain("SVR_STRING");
    DomainOptions options = (DomainOptions) (domain.getPlugIn("options"));
    assertNotNull("The SVR_STRING domain should be present.", domain);
    assertEquals("The SVR_STRING domain should not have options.", 0,
      options.getOptionNames().size());

    domain = getDomains().getDomain("CODETABLE_CODE");
    options = (DomainOptions) (domain.getPlugIn("options"));
    assertNotNull("The CODETABLE_CODE domain should be present.", domain);
    assertTrue("The CODETABLE_CODE domain should have options.", options
      .getOptionNames().size() > 0);
    assertNull("The CODETABLE_CODE domain should not have a code-table name option.",
      options.getOption("code-table-name"));
    assertNotNull(
      "The CODETABLE_CODE domain should have a maximum size option.",
      options.getOption("max-size"));
    assertEquals("The CODETABLE_CODE domain has the wrong maximum size value.",
      "10", options.getOption("max-size"));

    // CITY_CODE reports max-size 10, which the assertion text describes as inherited, next to its
    // own code-table-name of City.
    domain = getDomains().getDomain("CITY_CODE");
    options = (DomainOptions) (domain.getPlugIn("options"));
    assertNotNull("The CITY_CODE domain should be present.", domain);
    assertTrue("The CITY_CODE domain should have options.", options
      .getOptionNames().size() > 0);
    assertNotNull("The CITY_CODE domain should have a code-table name option.",
      options.getOption("code-table-name"));
    assertEquals("The CITY_CODE domain has the wrong code-table name value.",
      "City", options.getOption("code-table-name"));
    assertNotNull("The CITY_CODE domain should inherit a maximum size option.",
      options.getOption("max-size"));
    assertEquals("The CITY_CODE domain has the wrong maximum size value.",
      "10", options.getOption("max-size"));
  }


  public void testGenderOptions() throws Exception {

    Domain domain = getDomains().getDomain("GENDER");
    DomainOptions options = (DomainOptions) (domain.getPlugIn("options"));
    assertNotNull("The GENDER domain should be present.", domain);
    assertTrue("The domain should have options.", options.getOptionNames()
      .size() > 0);
    assertNull("The domain should not have a code-table name option.", options
      .getOption("code-table-name"));
    assertNotNull("The domain should have a maximum size option.", options
      .getOption("max-size"));
    assertEquals("The domain has the wrong maximum size value.", "10", options
      .getOption("max-size"));
    assertNotNull("The domain should have a default option.", options
      .getOption("default"));
    assertEquals("The domain has the wrong default value.", "MALE", options
      .getOption("default"));
    assertNotNull("The domain should have an upper-case option.", options
      .getOption("to-upper"));
    assertEquals("The domain has the wrong upper-case option value.", "true",
      options.getOption("to-upper"));
    assertNotNull("The domain should have a minimum size option.", options
      .getOption("min-size"));
    assertEquals("The domain has the wrong minimum size value.", "4", options
      .getOption("min-size"));
    assertNotNull("The domain should have a trim-leading option.", options
      .getOption("trim-leading"));
    assertEquals("The domain has the wrong trim-leading value.", "false",
      options.getOption("trim-leading"));
    assertNotNull("The domain should have a trim-trailing option.", options
      .getOption("trim-trailing"));
    assertEquals("The domain has the wrong trim-trailing value.", "true",
      options.getOption("trim-trailing"));
    assertNotNull("The domain should have a compress option.", options
      .getOption("compress"));
    assertEquals("The domain has the wrong compress value.", "true", options
      .getOption("compress"));
  }


  /**
   * getOptionNames counts only the options held locally, and a lookup that finds an inherited
   * value adds it, so the count goes 0, then 1 after maximum, then 2 after minimum. The assertions
   * depend on this order of calls: reading an option earlier would change the expected counts.
   */
  public void testInheritAllOptions() throws Exception {

    final Domain domain = getDomains().getDomain("NORVORA_TIME");
    final DomainOptions options = (DomainOptions) (domain
      .getPlugIn("options"));
    assertNotNull("The NORVORA_TIME domain should be present.", domain);
    assertEquals("The domain should have no options yet.", 0, options
      .getOptionNames().size());
    // A lookup that finds nothing does not add a name, because the count is still 1 right after
    // maximum is read.
    assertNull(
      "The domain should not inherit a code-table name option.",
      options.getOption("code-table-name"));

    final String maxValue = options.getOption("maximum");
    assertNotNull("The domain should have a maximum value option.", maxValue);
    assertEquals("The domain should now have a cached, inherited option.", 1,
      options.getOptionNames().size());
    assertEquals("The domain has the wrong maximum value.", "120000",
      maxValue);

    final String minValue = options.getOption("minimum");
    assertNotNull("The domain should have a minimum value option.", minValue);
    assertEquals("The domain should now have cached, inherited options.", 2,
      options.getOptionNames().size());
    assertEquals("The domain has the wrong minimum value.", "19991010T010000",
      minValue);
  }


  /**
   * toString gives an empty string when there are no options; otherwise it joins name=value pairs
   * with a comma and a space, with none at either end. The order of the pairs is not checked, only
   * their presence, through assertContains.
   */
  public void testToString() throws Exception {

    DomainOptions options = (DomainOptions) getDomains().getDomain(
      "SVR_STRING").getPlugIn("options");
    assertEquals("Empty options string expected.", "", options.toString());

    options = (DomainOptions) getDomains().getDomain("CODETABLE_CODE")
      .getPlugIn("options");
    assertContains("The 'compress' option is missing.",
      "compress=true", options.toString());
    assertContains("The 'max-size' option is missing.",
      "max-size=10", options.toString());
    assertContains("The 'code-table-root' option is missing.",
      "code-table-root=true", options.toString());
    assertFalse("Should not start with a comma-space.", options
      .toString().startsWith(", "));
    assertFalse("Should not end with a comma-space.", options.toString()
      .endsWith(", "));
    assertContains("Should contain a comma-space.", ", ",
      options.toString());
  }
}

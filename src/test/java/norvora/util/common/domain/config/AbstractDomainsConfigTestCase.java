package norvora.util.common.domain.config;

import norvora.util.common.domain.DefaultDomainFactory;
import norvora.util.common.domain.DefaultDomainOptionsFactory;
import norvora.util.common.domain.DefaultMutableDomains;
import norvora.util.common.domain.DomainFactory;
import norvora.util.common.domain.DomainOptionsFactory;
import norvora.util.common.domain.MutableDomains;
import norvora.util.common.plugin.DefaultPlugInContext;
import norvora.util.common.plugin.config.AbstractParserTestCase;

import java.util.Locale;

/**
 * This class provides a skeletal test case for domains configuration test
 * cases.
 */
public abstract class AbstractDomainsConfigTestCase extends
    AbstractParserTestCase {

  /** The default locale to use. */
  public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

  /** The domains object. */
  private MutableDomains domains;

  /** The domain factory. */
  private DomainFactory domainFactory;

  /** The domain options factory. */
  private DomainOptionsFactory domainOptionsFactory;

  /**
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {

    // The base parser setup runs first, so its state is ready before the domain objects are built.
    super.setUp();

    // Create the default domains.
    domains = new DefaultMutableDomains();
    // A fixed English locale keeps the context independent of the machine's default locale.
    domains.setContext(new DefaultPlugInContext(DEFAULT_LOCALE, null));

    // Create a domain factory and domain options factory.
    domainFactory = new DefaultDomainFactory();
    domainOptionsFactory = new DefaultDomainOptionsFactory();
  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception {

    super.tearDown();

    // Null out some fields.
    domains = null;
    // JUnit 3 keeps each test case instance until the run ends, so clearing these lets each test's
    // objects be collected.
    domainFactory = null;
    domainOptionsFactory = null;
  }

  /**
   * @return the domains
   */
  protected MutableDomains getDomains() {

    // setUp makes a fresh one for each test method; after tearDown this returns null.
    return domains;
  }

  /**
   * @return the domain factory
   */
  protected DomainFactory getDomainFactory() {

    return domainFactory;
  }

  /**
   * @return the domain options factory
   */
  protected DomainOptionsFactory getDomainOptionsFactory() {

    return domainOptionsFactory;
  }

}

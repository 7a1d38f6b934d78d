package norvora.util.common.domain;

import norvora.omega3.test.framework.assertion.TextAssert;

/**
 * Abstract class for {@link Domain} test cases that provides access to some
 * pre-built {@link Domain}s that are commonly used. The {@link Domain}s
 * created are:
 * <ol>
 * <li>(one, null)</li>
 * <li>(two, one)</li>
 * <li>(three, two)</li>
 * <li>(null, null)</li>
 * <li>(hello world, null)</li>
 * </ol>
 */
public abstract class AbstractDomainTestCase extends TextAssert {

  protected final static String DOMAIN_NAME_1 = "TEST_DOMAIN_1";
  protected final static String DOMAIN_NAME_2 = "TEST_DOMAIN_2";
  protected final static String DOMAIN_NAME_3 = "TEST_DOMAIN_3";

  private MutableDomain domainOne;
  private MutableDomain domainTwo;
  private MutableDomain domainThree;
  private Domain domainNoName;
  private Domain domainBadName;

  public void setUp() throws Exception {

    DomainFactory factory = new DefaultDomainFactory();

    domainOne = factory.createDomain(DOMAIN_NAME_1, null);
    // Each domain takes the previous one as its parent, so these three lines must stay in this
    // order for each getter to return an already created domain.
    domainTwo = factory.createDomain(DOMAIN_NAME_2, getDomainOne());
    domainThree = factory.createDomain(DOMAIN_NAME_3, getDomainTwo());

    // Both broken domains start with a null name; the bad-name one is then given "hello world"
    // through setNameChecked.
    domainNoName = new BrokenDomain();
    domainBadName = new BrokenDomain();
    ((BrokenDomain) domainBadName).setNameChecked("hello world");

  }

  @Override
  protected void tearDown() throws Exception {

    super.tearDown();

    // Make sure that no domains persist across individual tests.
    domainOne = null;
    // Fresh instances are built in setUp for every test, so clearing them here keeps state from
    // one test out of the next.
    domainTwo = null;
    domainThree = null;
    domainNoName = null;
    domainBadName = null;

  }

  /**
   * Gets the one domain.
   * 
   * @return The one domain.
   */
  public MutableDomain getDomainOne() {

    return domainOne;
  }

  /**
   * Gets the two domain.
   * 
   * @return The two domain.
   */
  public MutableDomain getDomainTwo() {

    return domainTwo;
  }

  /**
   * Gets the three domain.
   * 
   * @return The three domain.
   */
  public MutableDomain getDomainThree() {

    return domainThree;
  }

  /**
   * Gets the "no name" domain.
   * 
   * @return The "no name" domain.
   */
  public Domain getDomainNoName() {

    return domainNoName;
  }

  /**
   * Gets the "bad name" domain.
   * 
   * @return The "bad name" domain.
   */
  public Domain getDomainBadName() {

    return domainBadName;
  }

}

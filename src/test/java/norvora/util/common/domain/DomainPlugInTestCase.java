package norvora.util.common.domain;

import norvora.util.common.plugin.PlugInFriend;

/**
 * Domain plug-in test cases.
 */
public class DomainPlugInTestCase extends AbstractDomainTestCase {

  /**
   * Tests the behaviour of the domain plug-in getDomain method.
   * @throws Exception if the test fails with an unexpected problem.
   */
  public void testGetDomain() throws Exception {
    AbstractDomainPlugIn plugIn = new DummyPlugIn1();

    assertNull("The domain should be null.", plugIn.getDomain()); //$NON-NLS-1$
    // getDomain stays null until PlugInFriend sets the container, and then returns that same
    // domain object.
    PlugInFriend.setContainer(plugIn, getDomainOne());
    assertNotNull("The domain should not be null.", plugIn.getDomain()); //$NON-NLS-1$
    assertSame("The domain is wrong.", getDomainOne(), plugIn.getDomain()); //$NON-NLS-1$
  }

}

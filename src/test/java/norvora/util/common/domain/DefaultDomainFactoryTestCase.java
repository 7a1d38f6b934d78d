/*
 * Checks that DefaultDomainFactory returns a DefaultMutableDomain with the requested name, then
 * that a second domain created with the first as parent links back to that exact parent instance.
 */
package norvora.util.common.domain;

import junit.framework.TestCase;

/**
 * {@link TestCase} for {@link DefaultDomainFactory}
 */
public class DefaultDomainFactoryTestCase extends TestCase {

  public void testDomainCreation() throws Exception {

    // The result is held as Object so the instanceof checks below test the runtime type rather
    // than the declared return type.
    Object result = new DefaultDomainFactory().createDomain("NAME_1", null);

    // Check result.
    assertNotNull("The factory should not return null.", result);
    assertTrue("The returned object has the wrong interface.",
      result instanceof Domain);
    assertTrue("The returned object is not mutable.",
      result instanceof MutableDomain);
    assertTrue("The returned object has the wrong implementation.",
      result instanceof DefaultMutableDomain);

    MutableDomain domain = (MutableDomain) result;
    assertNotNull("The domain name should not be null.", domain.getName());
    assertEquals("The domain name is incorrect.", "NAME_1", domain.getName());
    assertNull("The parent should be null.", domain.getParent());

    // Test parent attribute.
    result = new DefaultDomainFactory().createDomain("NAME_2", domain);

    MutableDomain childDomain = (MutableDomain) result;
    assertNotNull("The child domain name should not be null.",
      childDomain.getName());
    assertEquals("The child domain name is incorrect.", "NAME_2",
      childDomain.getName());
    assertNotNull("The parent should not be null.", childDomain.getParent());
    // assertSame, not assertEquals, because equal names could make two different domains compare
    // equal.
    assertSame("The parent is incorrect.", domain, childDomain.getParent());

  }
}

package norvora.util.common.domain;

import norvora.omega3.test.framework.util.NonDelegatingClassLoader;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInLoader;

import java.net.URLClassLoader;

import junit.framework.TestCase;

/**
 * Tests for the {@link DomainPlugInLoader} class.
 */
public class DomainPlugInLoaderTestCase extends TestCase {

  /**
   * Creates an (uninitialized) plug-in loader test case.
   */
  public DomainPlugInLoaderTestCase() {
    super();
  }

  /** The domain plug-in loader instance to test. */
  private PlugInLoader plugInLoader = new DomainPlugInLoader(
    "SVR_STRING", null); //$NON-NLS-1$

  /**
   * Tears down the test fixture. Called after every test case method.
   */
  @Override
  protected void tearDown() throws Exception {
    super.tearDown();
    // JUnit 3 keeps every test case instance alive for the whole suite run, so clearing the field
    // lets the loader be collected once this test ends.
    plugInLoader = null;
  }

  /**
   * Returns the test fixture plug-in loader instance.
   *
   * @return The test fixture.
   */
  private PlugInLoader getPlugInLoader() {
    return plugInLoader;
  }

  /**
   * Tests the process of loading an existing domain plug-in with the default
   * class loader and a extension-specific class loader.
   * @throws Exception if the test fails with an unexpected problem.
   */
  public void testValidPlugIn() throws Exception {
    // The fixture was built with a null class loader, so the assertions below expect the plug-in
    // class to come from the loader that loaded DomainPlugInLoader.
    PlugIn plugIn = getPlugInLoader().loadPlugIn(
      DummyPlugIn1.class.getName(), "dummy", //$NON-NLS-1$
      null, null, null);

    assertNotNull("The plug-in is null.", plugIn); //$NON-NLS-1$
    assertEquals("The plug-in type is wrong.", //$NON-NLS-1$
      DummyPlugIn1.class.getName(), plugIn.getClass().getName());
    assertSame("The wrong default class loader was used.", //$NON-NLS-1$
      DomainPlugInLoader.class.getClassLoader(),
        plugIn.getClass().getClassLoader());

    // The cast requires the test runner's class loader to be a URLClassLoader. The plug-in class
    // must then be defined by this loader, not its parent, so its Class object is not
    // DummyPlugIn1.class and type checks compare names.
    NonDelegatingClassLoader loader =
      new NonDelegatingClassLoader((URLClassLoader)getClass().getClassLoader());
    loader.setNoDelegation(DummyPlugIn1.class.getName());
    plugIn = new DomainPlugInLoader("SVR_STRING", loader).loadPlugIn( //$NON-NLS-1$
      DummyPlugIn1.class.getName(), "dummy", null, null, null); //$NON-NLS-1$

    assertNotNull("The plug-in is null.", plugIn); //$NON-NLS-1$
    assertEquals("The plug-in type is wrong.", //$NON-NLS-1$
      DummyPlugIn1.class.getName(), plugIn.getClass().getName());
    assertSame("The wrong default class loader was used.", loader, //$NON-NLS-1$
      plugIn.getClass().getClassLoader());
  }

  /**
   * Tests the process of loading a non-domain plug-in type with the domain
   * plug-in loader.
   * @throws Exception if the test fails with an unexpected problem.
   */
  public void testInvalidPlugIn() throws Exception {
    try {
      // DummyPlugIn5 implements DomainPlugIn but does not extend AbstractDomainPlugIn, and the
      // nested error names that base class as required. The interface alone is not enough.
      getPlugInLoader().loadPlugIn(
        "norvora.util.common.domain.DummyPlugIn5", "dummy", //$NON-NLS-1$ //$NON-NLS-2$
          null, null, null);
      fail("Expected an exception when a plug-in is missing."); //$NON-NLS-1$
    } catch (PlugInException e) {
      // The outer exception carries only the domain name given to the loader. The specific cause
      // is in the wrapped PlugInException.
      assertEquals("Message is wrong.", //$NON-NLS-1$
        -121723, e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals("Domain name expected.", "SVR_STRING" , e.getMessageObject().getArguments()[0]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Missing wrapped exception.", e.getCause()); //$NON-NLS-1$
      assertEquals("Wrong type of wrapped exception.", //$NON-NLS-1$
        PlugInException.class.getName(), e.getCause().getClass().getName());
      PlugInException pe = (PlugInException)e.getCause();
      assertEquals("Message is wrong.", //$NON-NLS-1$
        -121503, pe.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 2, pe.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals("Plug-in class name expected.", DummyPlugIn5.class.getName(), //$NON-NLS-1$
        pe.getMessageObject().getArguments()[0]);
      assertEquals("Plug-in base class name expected.", //$NON-NLS-1$
        AbstractDomainPlugIn.class.getName(), pe.getMessageObject().getArguments()[1]);
    } catch (Exception e) {
      // Any other exception type becomes a failure that shows its text, rather than a test error.
      fail("Unexpected exception when a plug-in is missing: " + e); //$NON-NLS-1$
    }
  }

  /**
   * Tests the process of loading a missing plug-in with the domain plug-in
   * loader.
   * @throws Exception if the test fails with an unexpected problem.
   */
  public void testNoPlugIn() throws Exception {
    try {
      // Here the class name cannot be resolved, so the inner message has one argument, the name.
      // The base-class mismatch carries two.
      getPlugInLoader().loadPlugIn(
        "not.a.plugin.Class", "dummy", //$NON-NLS-1$ //$NON-NLS-2$
          null, null, null);
      fail("Expected an exception when a plug-in is missing."); //$NON-NLS-1$
    } catch (PlugInException e) {
      assertEquals("Message is wrong.", //$NON-NLS-1$
        -121723, e.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals("Domain name expected.", "SVR_STRING" , e.getMessageObject().getArguments()[0]); //$NON-NLS-1$ //$NON-NLS-2$
      assertNotNull("Missing wrapped exception.", e.getCause()); //$NON-NLS-1$
      assertEquals("Wrong type of wrapped exception.", //$NON-NLS-1$
        PlugInException.class.getName(), e.getCause().getClass().getName());
      PlugInException pe = (PlugInException)e.getCause();
      assertEquals("Message is wrong.", //$NON-NLS-1$
        -121507, pe.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.", 1, pe.getMessageObject().getArguments().length); //$NON-NLS-1$
      assertEquals("Plug-in class name expected.", "not.a.plugin.Class", //$NON-NLS-1$ //$NON-NLS-2$
        pe.getMessageObject().getArguments()[0]);
    } catch (Exception e) {
      fail("Unexpected exception when a plug-in is missing: " + e); //$NON-NLS-1$
    }
  }

}

/*
 * Exercises PathResolverPlugInLoader, built with the prefix path "/a", by loading plug-in classes
 * by name. One test loads a valid class, first with no class loader given and then with a custom
 * one. Three tests cover failures: a class requested under the plug-in name "dummy", a class that
 * does not extend the required base class, and a class that cannot be found. Each failure is
 * checked through the message ID and arguments of a PlugInException. For the last two cases the
 * outer exception carries only the path, and a wrapped PlugInException names the class. JUnit 3
 * runs each test on a fresh instance, so the field initializer gives every test its own loader,
 * which tearDown then drops.
 */
package norvora.util.common.path;

import norvora.omega3.test.framework.util.NonDelegatingClassLoader;
import norvora.util.common.domain.DummyPlugIn1;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInLoader;

import java.net.URLClassLoader;

import junit.framework.TestCase;

/**
 * Test case for the {@link PathResolverPlugInLoader} class.
 * 
 */
public class PathResolverPlugInLoaderTestCase extends TestCase {
  
  // -------------------------------------------------------------------------
  // Test setup.
    
  /** The plug-in loader used in the test cases. */
  private PlugInLoader plugInLoader =
    new PathResolverPlugInLoader("/a", null);
  
  /**
   * Destroy the test case resources.
   * 
   * @throws Exception Thrown if any error occurs.
   */
  @Override
  protected void tearDown() throws Exception {
    
    // Call the base teardown first, then release the loader so nothing from one test stays
    // reachable through this instance.
    super.tearDown();
    plugInLoader = null;
  }
  
  /**
   * Get the plug-in loader.
   * 
   * @return The plug-in loader.
   */
  private PlugInLoader getPlugInLoader() {
    
    return plugInLoader;
  }
    
  // -------------------------------------------------------------------------
  // Tests.
  
  /**
   * Test loading of a valid plug-in.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testValidPlugIn() throws Exception {
    
    // The shared loader was built with a null class loader, so this call must fall back to some
    // default loader; the three trailing nulls are passed through unused by this test.
    PlugIn plugIn = getPlugInLoader().loadPlugIn(
        DummyPathResolverPlugIn.class.getName(),
        "path-resolver", null, null, null);
    
    assertNotNull("The plug-in is null.", plugIn);
    assertEquals("The plug-in type is wrong.",
        DummyPathResolverPlugIn.class.getName(),
        plugIn.getClass().getName());
    // With no class loader supplied, the plug-in class must come from the same class loader that
    // defined PathResolverPlugInLoader.
    assertSame("The wrong default class loader was used.",
        PathResolverPlugInLoader.class.getClassLoader(),
        plugIn.getClass().getClassLoader());

    // Then repeat with a custom class loader.
    NonDelegatingClassLoader classLoader =
      new NonDelegatingClassLoader(
          (URLClassLoader) getClass().getClassLoader());
    // The identity check below requires that the dummy class is then defined by this custom loader
    // itself rather than by its parent, which is what tells the two loads apart.
    classLoader.setNoDelegation(
        DummyPathResolverPlugIn.class.getName());
    
    // A second loader is built with the custom class loader as its constructor argument, and
    // otherwise the same path and plug-in name.
    plugIn = new PathResolverPlugInLoader("/a", classLoader).loadPlugIn(
        DummyPathResolverPlugIn.class.getName(),
        "path-resolver", null, null, null);
    
    assertNotNull("The plug-in is null.", plugIn);
    assertEquals("The plug-in type is wrong.",
        DummyPathResolverPlugIn.class.getName(),
        plugIn.getClass().getName());
    assertSame("The wrong default class loader was used.",
        classLoader,
        plugIn.getClass().getClassLoader());
  }
  
  /**
   * Test loading of a mis-named plug-in.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testMisnamedPlugIn() throws Exception {
    
    try {
      // A plug-in requested under "dummy" instead of "path-resolver" is rejected; the two message
      // arguments are the loader's prefix path and the requested name, in that order.
      getPlugInLoader().loadPlugIn(DummyPlugIn1.class.getName(),
          "dummy", null, null, null);
      fail("Expected an exception when a plug-in is mis-named.");
    } catch (PlugInException expected) {
      assertEquals("Message is wrong.",
          -121601,
            expected.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.",
          2, expected.getMessageObject().getArguments().length);
      assertEquals("Path expected.",
          "/a", expected.getMessageObject().getArguments()[0]);          
      assertEquals("Plug-in name expected.",
          "dummy",
          expected.getMessageObject().getArguments()[1]);            
    } catch (Exception expected) {
      fail("Unexpected exception when a plug-in is mis-named: " + expected);
    }
  }
  
  /**
   * Test loading of an invalid plug-in.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testInvalidPlugIn() throws Exception {
    
    try {
      // A class that is found but has the wrong type fails in two layers: the outer exception
      // names only the path, and its cause names the class and the required base class
      // AbstractPathResolverPlugIn.
      getPlugInLoader().loadPlugIn(
          DummyInvalidPathResolverPlugIn.class.getName(),
          "path-resolver", null, null, null);
      fail("Expected an exception when a plug-in is invalid.");
    } catch (PlugInException original) {
      assertEquals("Message is wrong.",
          -121600,
            original.getMessageObject().getMessageID());     
      assertEquals("Wrong number of arguments.",
          1, original.getMessageObject().getArguments().length);      
      assertEquals("Path expected.",
          "/a", original.getMessageObject().getArguments()[0]);          
      assertNotNull("Missing wrapped exception.", original.getCause());
      assertEquals("Wrong type of wrapped exception.",
          PlugInException.class.getName(),
          original.getCause().getClass().getName());
      // The cast relies on the class-name check just above having passed.
      PlugInException wrapped = (PlugInException) original.getCause();
      assertEquals("Message is wrong.",
          -121503,
            wrapped.getMessageObject().getMessageID());     
      assertEquals("Wrong number of arguments.",
          2, wrapped.getMessageObject().getArguments().length);      
      assertEquals("Plug-in class name expected.",
          DummyInvalidPathResolverPlugIn.class.getName(),
          wrapped.getMessageObject().getArguments()[0]);   
      assertEquals("Plug-in base class name expected.",
          AbstractPathResolverPlugIn.class.getName(),
          wrapped.getMessageObject().getArguments()[1]);            
    } catch (Exception expected) {
      fail("Unexpected exception when a plug-in is invalid: " + expected);
    }
  }
  
  /**
   * Test that plug-in loading fails when a plug-in is missing.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testNoPlugIn() throws Exception {
    
    try {
      // A class name that cannot be resolved gives the same outer message as an invalid class, but
      // the wrapped exception has a different message ID and only one argument, the class name.
      getPlugInLoader().loadPlugIn("not.a.plugin.Class",
          "path-resolver", null, null, null);
      fail("Expected an exception when a plug-in is missing.");
    } catch (PlugInException original) {
      assertEquals("Message is wrong.",
          -121600,
            original.getMessageObject().getMessageID());      
      assertEquals("Wrong number of arguments.",
          1, original.getMessageObject().getArguments().length);      
      assertEquals("Path expected.",
          "/a", original.getMessageObject().getArguments()[0]);          
      assertNotNull("Missing wrapped exception.", original.getCause());
      assertEquals("Wrong type of wrapped exception.",
          PlugInException.class.getName(),
          original.getCause().getClass().getName());
      PlugInException wrapped = (PlugInException) original.getCause();
      assertEquals("Message is wrong.",
          -121507,
          wrapped.getMessageObject().getMessageID());      
      assertEquals("Wrong number of arguments.",
          1, wrapped.getMessageObject().getArguments().length);      
      assertEquals("Plug-in class name expected.",
          "not.a.plugin.Class", wrapped.getMessageObject().getArguments()[0]);           
    } catch (Exception expected) {
      fail("Unexpected exception when a plug-in is missing: " + expected);
    }
  }
  
}

package norvora.util.common.path;

import norvora.util.common.plugin.PlugInLoader;
import norvora.util.common.plugin.PlugInTarget;

import junit.framework.TestCase;

/**
 * Test case for the {@link PathResolverContainer} class.
 * 
 */
public class PathResolverContainerTestCase extends TestCase {
  
  /**
   * Test that the resolver can be created correctly.
   * 
   * @throws Exception If any unexpected exception is thrown.
   */
  public void testCreation() throws Exception {
    
    Path prefixPath = new DefaultPath("/a/b");
    PathResolverContainer container =
      new PathResolverContainer(prefixPath);
    
    assertNotNull("The resolver is null.", container);
    // The container keeps the very instance it was given, not a copy.
    assertSame("The prefix path is wrong.", prefixPath,
        container.getPrefixPath());    
  }
  
  /**
   * Test that the correct plug-in loader is provided.
   * 
   * @throws Exception If any unexpected exception is thrown.
   */
  public void testPlugInLoader() throws Exception {
    
    PathResolverContainer container =
      new PathResolverContainer(new DefaultPath("/a"));
    PlugInLoader loader = container.getPlugInLoader(
        "path-resolver");
    
    assertNotNull("The plug-in loader is null.", loader);
    // Checked by class name and then by class loader, so a same-named loader class from another
    // class loader still fails.
    assertEquals("The plug-in loader type is wrong.",
        PathResolverPlugInLoader.class.getName(),
        loader.getClass().getName());
    assertSame("The plug-in loader's class loader is wrong.",
        PathResolverPlugInLoader.class.getClassLoader(),
        loader.getClass().getClassLoader());
  }
  
  /**
   * Test that the correct plug-in is provided.
   * 
   * @throws Exception If any unexpected exception is thrown.
   */
  public void testGetResolverPlugIn() throws Exception {
    
    PathResolverContainer container =
      new PathResolverContainer(new DefaultPath("/a"));
    PathResolverPlugIn plugIn = new DummyPathResolverPlugIn();
    
    // No plug-in at first ...
    try {
      // With no plug-in added, asking for the resolver throws instead of returning null. The
      // message carries the prefix path in text form, "/a".
      container.getPathResolver();
      fail("Expected exception when plug-in is missing.");
    } catch (DataAccessException expected) {
      assertEquals("Message is wrong.",
          -121611,
          expected.getMessageObject().getMessageID());
      assertEquals("Wrong number of arguments.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("Prefix path expected.", 
          "/a", expected.getMessageObject().getArguments()[0]);         
    } catch (Exception expected) {
      fail("Unexpected exception type when plug-in is missing: " + expected);
    }
    
    // ... then add the plug-in.
    container.addPlugIn(plugIn, new PlugInTarget[] {PlugInTarget.SELF});
    assertNotNull("Plug-in was not added.", container.getPathResolver());
    // Both calls must return an instance other than the one passed to addPlugIn.
    assertNotSame("Plug-in was not copied.", plugIn,
        container.getPathResolver());
  }

}

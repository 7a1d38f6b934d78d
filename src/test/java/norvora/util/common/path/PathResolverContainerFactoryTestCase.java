/*
 * Checks that the default factory builds a container whose runtime class is exactly
 * PathResolverContainer and that keeps the prefix path it was given.
 */
package norvora.util.common.path;

import junit.framework.TestCase;

/**
 * Tests for the default path resolver container factory.
 */
public class PathResolverContainerFactoryTestCase extends TestCase {
  // -----------------------------------------------------------------------------
  // Public Instance Methods
  // -----------------------------------------------------------------------------

  /**
   * Test creation.
   */
  public void testCreation() throws Exception {

    final Path prefixPath = new DefaultPath(new String[] { "/hello/world" });
    final PathResolverContainer container = new DefaultPathResolverContainerFactory()
      .createPathResolverContainer(prefixPath);

    assertNotNull("The resolver is null.", container);
    // Comparing class names means that a subclass instance fails this check.
    assertEquals("The resolver type is wrong.",
      PathResolverContainer.class.getName(), container.getClass().getName());
    // assertSame requires the identical path instance, not just an equal one.
    assertSame("The prefix path is wrong.", prefixPath,
      container.getPrefixPath());

  }

}

/*
 * Checks how PathResolvers registers PathResolverContainer objects under prefix paths and finds
 * the right one for a path. Adding a container sets its back reference to the collection. A null
 * path or the root "/" is refused. A path that lies under a registered prefix, or above one, is
 * refused as ambiguous, with the new path as the only argument. A second container at exactly the
 * same path replaces the first. getContainer returns the container whose prefix equals the path or
 * is a leading part of it. When no registered prefix covers the path, it fails with a
 * DataAccessException that names the path.
 */
package norvora.util.common.path;

import norvora.omega3.test.framework.assertion.Omega3Assert;
import norvora.util.common.plugin.PlugInException;

/**
 * Test case for the {@link PathResolvers} class.
 * 
 */
public class PathResolversTestCase extends Omega3Assert {
  
  /**
   * Test that paths are validated.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testAddPathResolverTrivial() throws Exception {
    
    // null path
    try {
      // A container with a null prefix path is refused with the checked message ID and no
      // arguments.
      new PathResolvers().addContainer(
          new PathResolverContainer(null));
      fail("Expected an exception for a null path.");
    } catch (PlugInException expected) {
      assertEquals("Wrong exception message.",
          -121610,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          0, expected.getMessageObject().getArguments().length);
    } catch (Exception expected) {
      fail("Unexpected type of exception for a null path: " + expected);
    }
    
    // empty path
    try {
      // The root path "/" counts as empty and is refused with the same message as a null path.
      new PathResolvers().addContainer(
          new PathResolverContainer(new DefaultPath("/")));
      fail("Expected an exception for an empty path.");
    } catch (PlugInException expected) {
      assertEquals("Wrong exception message.",
          -121610,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          0, expected.getMessageObject().getArguments().length);
    } catch (Exception expected) {
      fail("Unexpected type of exception for an empty path: " + expected);
    }
  }
  
  /**
   * Test that a reference to the collection is set and retrievable.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testCollectionReference() throws Exception {
    
    PathResolvers resolvers = new PathResolvers();
    PathResolverContainer resolver =
      new PathResolverContainer(new DefaultPath("/a"));
    
    // The back reference starts out null and is set to the collection only when addContainer is
    // called.
    assertNull("Collection reference is not null.", resolver.getCollection());
    resolvers.addContainer(resolver);
    assertSame("Collection reference was not set.",
        resolvers, resolver.getCollection());
  }
  
  /**
   * Test that paths are added and retrieved correctly for a short set
   * of paths.
   * 
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testAddPathResolverShort() throws Exception {

    PathResolvers resolvers = new PathResolvers();
    
    PathResolverContainer resolver =
      new PathResolverContainer(new DefaultPath("/a"));
    resolvers.addContainer(resolver);
    
    // "/a" resolves both itself and "/a/hello", because a registered prefix covers every path that
    // starts with its segments.
    assertSame("The resolver is wrong (exact match).",
        resolver, resolvers.getContainer(new DefaultPath("/a")));
    assertSame("The resolver is wrong (prefix match).",
        resolver, resolvers.getContainer(new DefaultPath("/a/hello")));

    try {
      // "/a/hello" lies under the registered "/a", so adding it fails as ambiguous, and the new
      // path is the one argument.
      resolvers.addContainer(
          new PathResolverContainer(new DefaultPath("/a/hello")));
      fail("Expected an exception for an ambiguous path.");
    } catch (PlugInException expected) {
      assertEquals("Wrong exception message.",
          -121609,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("The first argument is wrong.",
          "/a/hello", expected.getMessageObject().getArguments()[0]);
    } catch (Exception expected) {
      fail("Unexpected type of exception for an ambiguous path: " + expected);
    }
    
    try {
      // No registered prefix covers "/b", so lookup fails with a DataAccessException rather than a
      // PlugInException.
      resolvers.getContainer(new DefaultPath("/b"));
      fail("Expected an exception for a missing path.");
    } catch (DataAccessException expected) {
      assertEquals("Wrong exception message.",
          -121602,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("The first argument is wrong.",
          "/b", expected.getMessageObject().getArguments()[0]);              
    } catch (Exception expected) {
      fail("Unexpected type of exception for a missing path: " + expected);
    }
  }
  
  /**
   * Test that paths are added and retrieved correctly for a longer set
   * of paths, including long paths that have limited overlap.
   *  
   * @throws Exception Thrown if any unexpected error occurs.
   */
  public void testAddPathResolverLongAndShort() throws Exception {

    PathResolvers resolvers = new PathResolvers();
    
    PathResolverContainer resolverA =
      new PathResolverContainer(new DefaultPath("/a"));
    PathResolverContainer resolverBC =
      new PathResolverContainer(new DefaultPath("/b/c"));
    PathResolverContainer resolverBD =
      new PathResolverContainer(new DefaultPath("/b/d"));
    PathResolverContainer resolverBEF1 =
      new PathResolverContainer(new DefaultPath("/b/e/f"));
    PathResolverContainer resolverBEF2 =
      new PathResolverContainer(new DefaultPath("/b/e/f"));
    
    // Five containers are added, the last two at the identical path "/b/e/f"; none of these
    // additions may fail.
    resolvers.addContainer(resolverA);
    resolvers.addContainer(resolverBC);
    resolvers.addContainer(resolverBD);
    resolvers.addContainer(resolverBEF1);
    // Re-adding an existing path is not ambiguous; the assertions below expect resolverBEF2, so
    // the later container replaces resolverBEF1.
    resolvers.addContainer(resolverBEF2);
    
    assertSame("The resolver is wrong (exact match A).",
        resolverA, resolvers.getContainer(new DefaultPath("/a")));
    assertSame("The resolver is wrong (prefix match A).",
        resolverA, resolvers.getContainer(new DefaultPath("/a/hello")));
    assertSame("The resolver is wrong (exact match BC).",
        resolverBC, resolvers.getContainer(new DefaultPath("/b/c")));
    // A prefix match holds across several extra segments, here "/b/c" for "/b/c/hello/world".
    assertSame("The resolver is wrong (prefix match BC).",
        resolverBC, resolvers.getContainer(new DefaultPath("/b/c/hello/world")));
    assertSame("The resolver is wrong (exact match BD).",
        resolverBD, resolvers.getContainer(new DefaultPath("/b/d")));
    assertSame("The resolver is wrong (prefix match BD).",
        resolverBD, resolvers.getContainer(new DefaultPath("/b/d/hello")));
    assertSame("The resolver is wrong (exact match BEF).",
        resolverBEF2, resolvers.getContainer(new DefaultPath("/b/e/f")));
    assertSame("The resolver is wrong (prefix match BEF).",
        resolverBEF2, resolvers.getContainer(new DefaultPath("/b/e/f/hello")));
    
    try {
      // "/a/p" falls under the registered "/a" and is refused.
      resolvers.addContainer(
          new PathResolverContainer(new DefaultPath("/a/p")));
      fail("Expected an exception for an ambiguous path AP.");
    } catch (PlugInException expected) {
      assertEquals("Wrong exception message.",
          -121609,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("The first argument is wrong.",
          "/a/p", expected.getMessageObject().getArguments()[0]);
    } catch (Exception expected) {
      fail("Unexpected type of exception for an ambiguous path AP: " + expected);
    }    
    
    try {
      // A path beneath the registered "/b/c" is refused as ambiguous in the same way.
      resolvers.addContainer(
          new PathResolverContainer(new DefaultPath("/b/ c/q")));
      fail("Expected an exception for an ambiguous path BCQ.");
    } catch (PlugInException expected) {
      assertEquals("Wrong exception message.",
          -121609,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("The first argument is wrong.",
          "/b/c/q", expected.getMessageObject().getArguments()[0]);
    } catch (Exception expected) {
      fail("Unexpected type of exception for an ambiguous path BCQ: " + expected);
    }
    
    try {
      // A path one segment below the three-segment prefix "/b/e/f" is also refused.
      resolvers.addContainer(
          new PathResolverContainer(new DefaultPath("/b/e/f/r")));
      fail("Expected an exception for an ambiguous path BEFR.");
    } catch (PlugInException expected) {
      assertEquals("Wrong exception message.",
          -121609,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("The first argument is wrong.",
          "/b/e/f/r", expected.getMessageObject().getArguments()[0]);
    } catch (Exception expected) {
      fail("Unexpected type of exception for an ambiguous path BEFR: " + expected);
    }
    
    try {
      // The check also runs upward: "/b/e" is a leading part of the registered "/b/e/f", so it is
      // refused too.
      resolvers.addContainer(
          new PathResolverContainer(new DefaultPath("/b/e")));
      fail("Expected an exception for an ambiguous path BE.");
    } catch (PlugInException expected) {
      assertEquals("Wrong exception message.",
          -121609,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("The first argument is wrong.",
          "/b/e", expected.getMessageObject().getArguments()[0]);
    } catch (Exception expected) {
      fail("Unexpected type of exception for an ambiguous path BE: " + expected);
    }    
    
    try {
      // "/b" is a leading part of "/b/c" and "/b/d", but lookup only matches registered prefixes
      // of the queried path, never longer ones, so it fails.
      resolvers.getContainer(new DefaultPath("/b"));
      fail("Expected an exception for a missing path B.");
    } catch (DataAccessException expected) {
      assertEquals("Wrong exception message.",
          -121602,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("The first argument is wrong.",
          "/b", expected.getMessageObject().getArguments()[0]);              
    } catch (Exception expected) {
      fail("Unexpected type of exception for a missing path B: " + expected);
    }
    
    try {
      // "/b/e" was never registered because adding it failed above, and only "/b/e/f" lies beneath
      // it, so this lookup fails as well.
      resolvers.getContainer(new DefaultPath("/b/e"));
      fail("Expected an exception for a missing path BE.");
    } catch (DataAccessException expected) {
      assertEquals("Wrong exception message.",
          -121602,
          expected.getMessageObject().getMessageID());
      assertEquals("The number of arguments is wrong.",
          1, expected.getMessageObject().getArguments().length);
      assertEquals("The first argument is wrong.",
          "/b/e", expected.getMessageObject().getArguments()[0]);              
    } catch (Exception expected) {
      fail("Unexpected type of exception for a missing path BE: " + expected);
    }    
  }    
  
}

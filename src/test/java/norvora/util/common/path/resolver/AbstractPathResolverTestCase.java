package norvora.util.common.path.resolver;

import norvora.omega3.test.framework.assertion.Omega3Assert;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.PathResolverPlugIn;

/**
 * A test case that tests that an implementation satisfies the requirements to
 * be a resolver implementation.
 * <p>
 * Extend this class to test all of the resolver plug-ins used in an
 * application.
 * </p>
 */
public abstract class AbstractPathResolverTestCase extends Omega3Assert {

  /**
   * Returns the PathResolverPlugIn implementation under test.
   *
   * @return The PathResolverPlugIn implementation under test.
   */
  public abstract PathResolverPlugIn getPathResolverPlugIn();
  
  /**
   * Test {@link PathResolverPlugIn#get} and
   * {@link PathResolverPlugIn#getRaw}.
   * 
   * @throws Exception
   *           If an unexpected error occurs.
   */
  public abstract void testGetters() throws Exception;

  /**
   * Tests the {@link PathResolverPlugIn#getName() } method.
   *
   * @throws Exception
   *           If an unexpected error occurs.
   */
  public void testName() throws Exception {

    String plugInName = getPathResolverPlugIn().getName();

    assertNotNull("The plug-in name is null.", plugInName);

    // Every implementation must report this shared name, not a name of its own.
    assertEquals("The plug-in loader type is wrong.",
        "path-resolver", plugInName);
  }

  /**
   * Test {@link PathResolverPlugIn#set} and {@link PathResolverPlugIn#setRaw}.
   * <p>
   * Assert that the setters throw a {@link DataAccessException}.
   * </p>
   *
   * @throws Exception
   *           If an unexpected error occurs.
   */
  public void testSetters() throws Exception {

    PathResolverPlugIn pathResolverPlugIn = getPathResolverPlugIn();

    try {
      // Null path and value are enough, because every setter call must be rejected whatever it is
      // given.
      pathResolverPlugIn.set(null, null);
      fail("Expected exception when setting value.");
    }
    catch (Exception e) {
      assertErrorEquals("Message is wrong.",
        DataAccessException.class, null, -121612, e);
      // The expected arguments are the runtime class of the plug-in under test and the null path
      // written as the string "null", so each subclass checks against its own class name.
      assertErrorArgsEqual("Wrong arguments: class, path.", e,
          new String [] {pathResolverPlugIn.getClass().getName(), "null"});
    }

    try {
      // The raw setter must fail with the same code and arguments as the plain setter.
      pathResolverPlugIn.setRaw(null, null);
      fail("Expected exception when setting raw value.");
    }
    catch (Exception e) {
      assertErrorEquals("Message is wrong.",
        DataAccessException.class, null, -121612, e);
      assertErrorArgsEqual("Wrong arguments: class, path.", e,
          new String [] {pathResolverPlugIn.getClass().getName(), "null"});
    }
  }
}

package norvora.util.common.path;

import norvora.omega3.test.framework.assertion.Omega3Assert;
import norvora.util.common.plugin.PlugInTarget;

/**
 * Test case for the DataAccessor class.
 * 
 *  
 */
public class DataAccessorTestCase extends Omega3Assert {

  // ___________________________________________________________________
  //
  // Fields
  // ___________________________________________________________________
  //

  /** Single valued path */
  private static final Path PATH_S = new DefaultPath("/single/a");

  /** Multi valued path */
  private static final Path PATH_L = new DefaultPath("/list/a/b");

  /** Single valued path prefix */
  private static final Path SINGLE_PREFIX_PATH = new DefaultPath(
      "/single");

  /** Multi valued path prefix */
  private static final Path LIST_PREFIX_PATH = new DefaultPath("/list");

  /** Executable path prefix */
  private static final Path EXECUTABLE_PREFIX_PATH = new DefaultPath(
      "/action");

  /** Simple accessor for testing */
  private DataAccessor dataAccessor;

  // ___________________________________________________________________
  //
  // Test framework
  // ___________________________________________________________________
  //

  /**
   * Sets up the simple data accessor for testing.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  @Override
  protected void setUp() throws Exception {

    // Create some containers and register some dummy plug in classes
    PathResolvers resolvers = new PathResolvers();

    PathResolverContainer container;

    container = new PathResolverContainer(SINGLE_PREFIX_PATH);
    // Each plug-in sees only the part of the path below its container's prefix; for example,
    // /single/c reaches it as "/c", as the nested error arguments show.
    container.addPlugIn(new DummyRWPathResolverPlugIn(),
        new PlugInTarget[] {PlugInTarget.SELF});
    resolvers.addContainer(container);

    container = new PathResolverContainer(LIST_PREFIX_PATH);
    container.addPlugIn(new DummyListPathResolverPlugIn(),
        new PlugInTarget[] {PlugInTarget.SELF});
    resolvers.addContainer(container);

    container = new PathResolverContainer(EXECUTABLE_PREFIX_PATH);
    container.addPlugIn(new DummyExecutablePathResolverPlugIn(),
        new PlugInTarget[] {PlugInTarget.SELF});
    resolvers.addContainer(container);

    // The accessor is built only after all three containers are registered, so every prefix is
    // available to every test.
    dataAccessor = new DataAccessor(resolvers);
  }

  /**
   * Dispose of the simple data accessor.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  @Override
  protected void tearDown() throws Exception {

    super.tearDown();

    // The field is cleared so that no accessor state carries over to the next test.
    dataAccessor = null;
  }

  // ___________________________________________________________________
  //
  // Test cases
  // ___________________________________________________________________
  //

  /**
   * Test the creation of a data access plug in with a null set of
   * containers.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  public void testCreation() throws Exception {

    // Try to create with a null set of containers
    try {
      // The null may be rejected either by the constructor or by the first lookup, so both calls
      // sit inside the try.
      new DataAccessor(null).get(PATH_S);
      fail("Exception expected.");
    } catch (NullPointerException e) {
      // Expected exception of some sort
    } catch (Exception e) {
      // We expect it to be a null pointer exception
      fail("Wrong type of exception was thrown: " + e);
    }
  }

  /**
   * Test the getters and getGeneric methods.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  public void testGetters() throws Exception {

    assertNotNull("The value is null.", dataAccessor.get(PATH_S));
    // get returns the text form, while getRaw below returns the Integer for the same path.
    assertEquals("The value is wrong.", "1", dataAccessor.get(PATH_S));

    // The prefix and the remainder are passed as separate segments and join to /single/a.
    assertNotNull("The value is null.",
        dataAccessor.get("/single", "a"));
    // A first segment with no leading slash plus an empty trailing segment still resolve to
    // /single/a.
    assertEquals("The value is wrong.", "1",
        dataAccessor.get("single/a", ""));

    assertNotNull("The raw value is null.", dataAccessor.getRaw(PATH_S));
    // The dummy plug-in starts at 1 in each run because setUp builds a fresh one before every
    // test.
    assertEquals("The raw value is wrong.", new Integer(1),
        dataAccessor.getRaw(PATH_S));

    assertNotNull("The raw value is null.",
        dataAccessor.getRaw("/single", "a"));
    assertEquals("The raw value is wrong.", new Integer(1),
        dataAccessor.getRaw("/single/a"));

    // The value is written before the generic reads so that the "G:" prefix is checked against the
    // new value "3" rather than the initial "1".
    dataAccessor.set(PATH_S, "3");

    assertNotNull("The value is null.", dataAccessor.getGeneric(PATH_S));
    // getGeneric adds the "G:" prefix to the stored value, so "3" reads back as "G:3".
    assertEquals("The value is wrong.", "G:3",
        dataAccessor.getGeneric(PATH_S));

    assertNotNull("The value is null.",
        dataAccessor.getGeneric("/single", "a"));
    assertEquals("The value is wrong.", "G:3",
        dataAccessor.getGeneric("single/a", ""));

    // Try to read a prefix
    try {
      // Reading the bare prefix hands the plug-in the root remainder "/", which it reports as
      // -121614 wrapped in the top-level -121615.
      dataAccessor.get(SINGLE_PREFIX_PATH);
      fail("Expected exception when path is too short.");
    } catch (DataAccessException e) {

      // Check exception (top level) is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, DataAccessException.class,
          -121615, e);

      // Check argument is correct
      assertErrorArgsEqual("Wrong arguments: full path.", e,
          new String[] {"/single"});

      // Check nested type is correct
      DataAccessException e2 = (DataAccessException) e.getCause();

      // Check exception is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, null,
          -121614, e2);

      // Check arguments are correct
      assertErrorArgsEqual("Wrong arguments: class, path.", e2,
          new String[] {DummyRWPathResolverPlugIn.class.getName(), "/"});

    }

    // Try a path that doesn't exist
    try {
      // extendPath appends one segment, giving /single/c. The plug-in reports the unknown
      // remainder "/c" as -121616.
      dataAccessor.get(SINGLE_PREFIX_PATH.extendPath("c"));
      fail("Expected exception when path is wrong.");
    } catch (DataAccessException e) {

      // Check exception (top level) is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, DataAccessException.class,
          -121615, e);

      // Check argument is correct
      assertErrorArgsEqual("Wrong arguments: full path.", e,
          new String[] {"/single/c"});

      // Check nested type is correct
      DataAccessException e2 = (DataAccessException) e.getCause();

      // Check exception is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, null,
          -121616, e2);

      // Check arguments are correct
      assertErrorArgsEqual("Wrong arguments: class, path.", e2,
          new String[] {DummyRWPathResolverPlugIn.class.getName(), "/c"});

    }

    // Try a path that doesn't exist
    try {
      // The catch takes any Exception so that assertErrorEquals, rather than the catch clause,
      // checks the exception type.
      dataAccessor.getGeneric(SINGLE_PREFIX_PATH.extendPath("c"));
      fail("Expected exception when path is wrong.");
    } catch (Exception e) {

      // Check exception (top level) is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, DataAccessException.class,
          -121615, e);

      // Check argument is correct
      assertErrorArgsEqual("Wrong arguments: full path.", e,
          new String[] {"/single/c"});

      // Check nested type is correct
      DataAccessException e2 = (DataAccessException) e.getCause();

      // Check exception is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, null,
          -121616, e2);

      // Check arguments are correct
      assertErrorArgsEqual("Wrong arguments: class, path.", e2,
          new String[] {DummyRWPathResolverPlugIn.class.getName(), "/c"});
    }
  }

  /**
   * Test the getList and getRawList methods.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  public void testListGetters() throws Exception {

    // Check the values are read correctly
    assertNotNull("The values are null.", dataAccessor.getList(PATH_L));
    // The dummy list plug-in returns 2 entries for /list/a/b and 3 for /list/a/b/c. Both sizes
    // equal the number of segments below /list.
    assertEquals("The list size is wrong.", 2,
        dataAccessor.getList(PATH_L).size());

    assertNotNull("The values are null.",
        dataAccessor.getList("/list", "a/b"));
    assertEquals("The list size is wrong.", 3,
        dataAccessor.getList("list/a", "b", "c").size());

    assertNotNull("The values are null.", dataAccessor.getRawList(PATH_L));
    assertEquals("The list size is wrong.", 2,
        dataAccessor.getRawList(PATH_L).size());

    assertNotNull("The values are null.",
        dataAccessor.getRawList("/list", "a/b"));
    // The raw list variants must give the same sizes as getList for the same paths.
    assertEquals("The list size is wrong.", 3,
        dataAccessor.getRawList("list/a", "b", "c").size());

    // Try to read a prefix
    try {
      dataAccessor.getList(LIST_PREFIX_PATH);
      fail("Expected exception when path is too short.");
    } catch (DataAccessException e) {
      // Only the top-level code, the single full-path argument and the cause's class are checked
      // here. The nested code is not checked.
      assertEquals("Wrong exception message.",
          -121615, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (full path).", "/list", e
          .getMessageObject().getArguments()[0]);
      assertNotNull("Nested exception expected.", e.getCause());
      // Comparing class names requires exactly DataAccessException; a subclass as the cause would
      // fail this check.
      assertEquals("Wrong type of nested exception.", DataAccessException.class
          .getName(), e.getCause().getClass().getName());
    } catch (Exception e) {
      fail("Unexpected exception type when path is too short: " + e);
    }

    // Try a path that doesn't exist
    try {
      // The /unknown prefix has no container, yet the error still arrives wrapped in -121615 with
      // the full path as its only argument.
      dataAccessor.getRawList("/unknown/path");
      fail("Expected exception when path is unknown.");
    } catch (DataAccessException e) {
      assertEquals("Wrong exception message.",
          -121615, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (full path).", "/unknown/path", e
          .getMessageObject().getArguments()[0]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.", DataAccessException.class
          .getName(), e.getCause().getClass().getName());
    } catch (Exception e) {
      fail("Unexpected exception type when path is unknown: " + e);
    }

  }

  /**
   * Test the set and setRaw methods.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  public void testSetters() throws Exception {

    // The value is changed correctly
    dataAccessor.set(PATH_S, "42");
    assertNotNull("The value is null.", dataAccessor.get(PATH_S));
    assertEquals("The value is wrong.", "42", dataAccessor.get(PATH_S));

    assertNotNull("The value is null.",
        dataAccessor.get("/single", "a"));
    assertEquals("The value is wrong.", "42",
        dataAccessor.get("single/a", ""));

    assertNotNull("The raw value is null.", dataAccessor.getRaw(PATH_S));
    assertEquals("The raw value is wrong.", new Integer(42),
        dataAccessor.getRaw(PATH_S));

    assertNotNull("The raw value is null.",
        dataAccessor.getRaw("/single", "a"));
    assertEquals("The raw value is wrong.", new Integer(42),
        dataAccessor.getRaw("/single/a"));

    // The value is changed correctly
    dataAccessor.setRaw(PATH_S, 99);
    // A raw int written with setRaw reads back through get as its text form.
    assertNotNull("The value is null.", dataAccessor.get(PATH_S));
    assertEquals("The value is wrong.", "99", dataAccessor.get(PATH_S));

    assertNotNull("The value is null.",
        dataAccessor.get("/single", "a"));
    assertEquals("The value is wrong.", "99",
        dataAccessor.get("single/a", ""));

    assertNotNull("The raw value is null.", dataAccessor.getRaw(PATH_S));
    assertEquals("The raw value is wrong.", new Integer(99),
        dataAccessor.getRaw(PATH_S));

    assertNotNull("The raw value is null.",
        dataAccessor.getRaw("/single", "a"));
    assertEquals("The raw value is wrong.", new Integer(99),
        dataAccessor.getRaw("/single/a"));

    // Try to set a prefix
    try {
      // Writing the bare prefix fails the same way as reading it.
      dataAccessor.set(SINGLE_PREFIX_PATH, "99");
      fail("Expected exception when path is too short.");
    } catch (DataAccessException e) {
      assertEquals("Wrong exception message.",
          -121615, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (full path).", "/single", e
          .getMessageObject().getArguments()[0]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.", DataAccessException.class
          .getName(), e.getCause().getClass().getName());
    } catch (Exception e) {
      fail("Unexpected exception type when path is too short: " + e);
    }

    // Try a path that doesn't exist
    try {
      // Writes to an unconfigured path are wrapped in the same top-level -121615 as reads.
      dataAccessor.setRaw(new DefaultPath("/unknown/path"), 99);
      fail("Expected exception when path is unknown.");
    } catch (DataAccessException e) {
      assertEquals("Wrong exception message.",
          -121615, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (full path).", "/unknown/path", e
          .getMessageObject().getArguments()[0]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.", DataAccessException.class
          .getName(), e.getCause().getClass().getName());
    } catch (Exception e) {
      fail("Unexpected exception type when path is unknown: " + e);
    }
  }

  /**
   * Test the count methods.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  public void testCount() throws Exception {

    // Test counting single valued path
    try {
      // Counting is only valid for list-valued paths, so a single-valued path fails with the
      // wrapped -121615.
      dataAccessor.count(PATH_S);
      fail("Expected an exception counting a single value.");
    } catch (DataAccessException e) {
      assertEquals("Wrong exception message.",
          -121615, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (full path).", "/single/a", e
          .getMessageObject().getArguments()[0]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.", DataAccessException.class
          .getName(), e.getCause().getClass().getName());
    } catch (Exception e) {
      fail("Unexpected type of exception: " + e);
    }

    // Test counting an unknown path
    try {
      // Counting an unconfigured path reports the full path, not a remainder below some prefix.
      dataAccessor.count("/unknown/path");
      fail("Expected an exception counting an unknown value.");
    } catch (DataAccessException e) {
      assertEquals("Wrong exception message.",
          -121615, e.getMessageObject()
              .getMessageID());
      assertEquals("Wrong number of arguments.", 1, e.getMessageObject()
          .getArguments().length);
      assertEquals("Wrong first argument (full path).", "/unknown/path", e
          .getMessageObject().getArguments()[0]);
      assertNotNull("Nested exception expected.", e.getCause());
      assertEquals("Wrong type of nested exception.", DataAccessException.class
          .getName(), e.getCause().getClass().getName());
    } catch (Exception e) {
      fail("Unexpected type of exception: " + e);
    }

    // Test counting a list
    assertEquals("The count is wrong.", 2, dataAccessor.count(PATH_L));
    // The segments join to /list/a/c/d, giving three segments below the prefix and so a count of
    // 3.
    assertEquals("The count is wrong.", 3, dataAccessor.count("/list",
        "a", "c/d"));
  }

  /**
   * Test the execute methods.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  public void testExecute() throws Exception {

    // Create some paths to execute
    Path badPath = EXECUTABLE_PREFIX_PATH.extendPath("bad");

    // Try executing some valid paths
    dataAccessor.execute(EXECUTABLE_PREFIX_PATH.extendPath("good"));
    // This string-segment form must reach the same executable path as the extended Path above.
    dataAccessor.execute("/action", "good");

    // Try to execute a bad path
    try {
      // The executable plug-in rejects "/bad" with -121618 and names its own class in the nested
      // error.
      dataAccessor.execute(badPath);
      fail("Expected exception when path is not executable.");
    } catch (DataAccessException e) {

      // Check exception (top level) is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, DataAccessException.class,
          -121615, e);

      // Check argument is correct
      assertErrorArgsEqual("Wrong arguments: full path.", e,
          new String[] {"/action/bad"});

      // Check nested type is correct
      DataAccessException e2 = (DataAccessException) e.getCause();

      // Check exception is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, null,
          -121618, e2);

      // Check arguments are correct
      assertErrorArgsEqual("Wrong arguments: class, path.", e2,
          new String[] {DummyExecutablePathResolverPlugIn.class.getName(),
              "/bad"});

    }

    // Try to execute a bad prefix path
    try {
      // A relative first segment and a leading slash on the second still join to "/action/bad",
      // with no doubled slash.
      dataAccessor.execute("action", "/bad");
      fail("Expected exception when path is not executable.");
    } catch (DataAccessException e) {

      // Check exception (top level) is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, DataAccessException.class,
          -121615, e);

      // Check argument is correct
      assertErrorArgsEqual("Wrong arguments: full path.", e,
          new String[] {"/action/bad"});

      // Check nested type is correct
      DataAccessException e2 = (DataAccessException) e.getCause();

      // Check exception is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, null,
          -121618, e2);

      // Check arguments are correct
      assertErrorArgsEqual("Wrong arguments: class, path.", e2,
          new String[] {DummyExecutablePathResolverPlugIn.class.getName(),
              "/bad"});

    }
  }

  /**
   * Test the look up for unknown paths.
   * 
   * @throws Exception
   *           Shouldn't happen.
   */
  public void testUnknownLookUp() throws Exception {

    // Invent a path that won't be resolved
    Path unknownPath = new DefaultPath("/unconfigured/path");

    // Try reading a value from the unknown path
    try {
      // No container is registered for /unconfigured, so the nested -121602 comes from the
      // resolver lookup and carries only the full path, with no plug-in class name.
      dataAccessor.getRaw(unknownPath);
      fail("Expected exception when path is unknown.");
    } catch (DataAccessException e) {

      // Check exception (top level) is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, DataAccessException.class,
          -121615, e);

      // Check argument is correct
      assertErrorArgsEqual("Wrong arguments: full path.", e,
          new String[] {"/unconfigured/path"});

      // Check nested type is correct
      DataAccessException e2 = (DataAccessException) e.getCause();

      // Check exception is correct
      assertErrorEquals("Wrong exception message.",
          DataAccessException.class, null,
          -121602, e2);

      // Check arguments are correct
      assertErrorArgsEqual("Wrong arguments: class, path.", e2,
          new String[] {"/unconfigured/path"});

    }
  }

}

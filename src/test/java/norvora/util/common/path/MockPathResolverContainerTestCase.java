/*
 * Checks that MockPathResolverContainer picks a path prefix and builds a MockPathResolverPlugIn
 * according to the kind of value given to its constructor: a string, a thrown exception, a generic
 * string, a raw object, a string or object array, an integer count, a sort order, or a Runnable.
 * Each test builds a container over the same one-element path "/a/b". It then checks that
 * getPrefixPath equals the matching prefix constant extended by that path, and reads the value
 * back through the plug-in, passing a null path to every read. The result field is shared with the
 * executable test, which changes it through setResult only when the plug-in is executed.
 */
package norvora.util.common.path;

import norvora.omega3.test.framework.assertion.Omega3Assert;

/**
 * Tests for MockPathResolverContainer.
 */
public class MockPathResolverContainerTestCase extends Omega3Assert {

  /** The result. */
  private int result = 99;

  /**
   * Tests the prefix values.
   *
   */
  public void testPrefixes() throws Exception {
    // Each prefix constant is compared through toString, which pins it to its exact text. Later
    // tests tell the container kinds apart only by which of these prefixes getPrefixPath carries.
    assertEquals("Formatted prefix is wrong.", "/__o3fmt",
      MockPathResolverContainer.FORMATTED_PREFIX.toString());
    assertEquals("Generic prefix is wrong.", "/__o3gen",
      MockPathResolverContainer.GENERIC_PREFIX.toString());
    assertEquals("Raw prefix is wrong.", "/__o3raw",
      MockPathResolverContainer.RAW_PREFIX.toString());
    assertEquals("Executable prefix is wrong.", "/__o3exe",
      MockPathResolverContainer.EXECUTABLE_PREFIX.toString());
    assertEquals("Count prefix is wrong.", "/__o3cnt",
      MockPathResolverContainer.COUNT_PREFIX.toString());
    assertEquals("Count prefix is wrong.", "/__o3sor",
      MockPathResolverContainer.SORT_ORDER_PREFIX.toString());
  }

  /**
   * Tests a simple value container.
   *
   */
  public void testValue() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // A single String selects the formatted kind, so count reports 1 and get returns the string
    // unchanged.
    PathResolverContainer container =
      new MockPathResolverContainer(prefixPath, "hello");

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the positive cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    // Comparing class names needs exactly MockPathResolverPlugIn, so a subclass returned by
    // getPathResolver would fail this check.
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    // The path argument is null throughout, so these tests expect the mock to answer from its
    // stored value without looking at the path.
    assertEquals("The count is wrong.", 1, plugIn.count(null));
    assertEquals("The value is wrong.", "hello", plugIn.get(null));
  }

  /**
   * Tests a failing value.
   *
   */
  public void testValueAccessException() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // The exception is handed to the constructor in place of a value and keeps the formatted
    // prefix, so the kind is chosen as for a plain string. The failure shows up only when the
    // value is read.
    PathResolverContainer container = new MockPathResolverContainer(prefixPath,
      new DataAccessException(-121614,
        new String[] {
          MockPathResolverContainer.class.getName(), "hello", }));

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the exception cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    // get must rethrow the stored DataAccessException. The catch checks its class, its code
    // -121614 and its two arguments, the container class name and "hello", so an exception with
    // different arguments fails here.
    try {
      plugIn.get(null);
      fail("Expected an exception.");
    } catch (Exception e) {
      assertErrorEquals("Wrong message.", DataAccessException.class,
        null, -121614, e);
      assertErrorArgsEqual("Wrong args: class, path.",
        e, new String[] {
          MockPathResolverContainer.class.getName(), "hello", });
    }
  }

  /**
   * Tests a simple generic value container.
   *
   */
  public void testGenericValue() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // The extra true flag moves the same string from the formatted prefix to the generic one, and
    // the value is then read with getGeneric rather than get.
    PathResolverContainer container =
      new MockPathResolverContainer(prefixPath, "hello", true);

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.GENERIC_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the positive cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    assertEquals("The count is wrong.", 1, plugIn.count(null));
    assertEquals("The value is wrong.", "hello", plugIn.getGeneric(null));
  }

  /**
   * Tests a simple raw value container.
   *
   */
  public void testRawValue() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // A boxed Integer takes the raw prefix, whereas the plain int 42 in testCount takes the count
    // prefix. Java overload resolution tries matches without boxing first, so the argument's
    // static type alone decides which container is built.
    PathResolverContainer container =
      new MockPathResolverContainer(prefixPath, Integer.valueOf(42));

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.RAW_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the positive cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    assertEquals("The count is wrong.", 1, plugIn.count(null));
    assertEquals("The value is wrong.", Integer.valueOf(42),
      plugIn.getRaw(null));
  }

  /**
   * Tests a simple list container.
   *
   */
  public void testValues() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // A String array keeps the formatted prefix, while the Object array in testRawValues gets the
    // raw one. In both cases count equals the array length, 2 here.
    PathResolverContainer container =
      new MockPathResolverContainer(prefixPath, new String[] {
        "hello", "world", });

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the positive cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    // getList is called again for each check, so every call must return the same two elements in
    // the order given, "hello" at index 0 and "world" at index 1.
    assertEquals("The count is wrong.", 2, plugIn.count(null));
    assertNotNull("The list is null.", plugIn.getList(null));
    assertEquals("The list is the wrong size.", 2, plugIn.getList(null)
      .size());
    assertEquals("The first value is wrong.", "hello",
      plugIn.getList(null).get(0));
    assertEquals("The second value is wrong.", "world",
      plugIn.getList(null).get(1));
  }

  /**
   * Tests a simple raw list container.
   *
   */
  public void testRawValues() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // The Integers in an Object array are read back through getRawList, and their order and count
    // must stay as supplied.
    PathResolverContainer container = new MockPathResolverContainer(prefixPath,
      new Object[] {
        Integer.valueOf(42),
        Integer.valueOf(99) });

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.RAW_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the positive cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    assertEquals("The count is wrong.", 2, plugIn.count(null));
    assertNotNull("The list is null.", plugIn.getRawList(null));
    assertEquals("List is the wrong size.", 2, plugIn.getRawList(null)
      .size());
    assertEquals("First value is wrong.", Integer.valueOf(42), plugIn
      .getRawList(null).get(0));
    assertEquals("Second value is wrong.", Integer.valueOf(99), plugIn
      .getRawList(null).get(1));
  }

  /**
   * Tests a count container.
   *
   */
  public void testCount() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // An int argument is taken as the count itself, so count returns 42 rather than a number of
    // stored values.
    PathResolverContainer container =
      new MockPathResolverContainer(prefixPath, 42);

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.COUNT_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the positive cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    assertEquals("The count is wrong.", 42, plugIn.count(null));
  }

  /**
   * Tests a sorting order container.
   *
   */
  public void testSortOrder() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // Adding true to the int turns it into a sort order, read with getSortOrder. This matches the
    // flag that turns a string into a generic value.
    PathResolverContainer container =
      new MockPathResolverContainer(prefixPath, 42, true);

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.SORT_ORDER_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the positive cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    assertEquals("The sort order is wrong.", 42, plugIn.getSortOrder(null));
  }

  /**
   * Tests an executable container.
   *
   */
  public void testExecute() throws Exception {
    final Path prefixPath = new DefaultPath(
      new String[] {
        "/a/b", });
    // The anonymous Runnable writes to the enclosing test instance through setResult, which is how
    // the test sees whether execute ran.
    PathResolverContainer container =
      new MockPathResolverContainer(prefixPath, new Runnable() {

        public void run() {
          setResult(42);
        }
      });

    // Test getting the prefix path.
    assertEquals("The prefix path is wrong.",
      MockPathResolverContainer.EXECUTABLE_PREFIX.extendPath(prefixPath), container
        .getPrefixPath());

    // Test the positive cases.
    PathResolverPlugIn plugIn = container.getPathResolver();
    assertNotNull("The built-in plug-in is null.", plugIn);
    assertEquals("The built-in plug-in is the wrong type.",
      MockPathResolverPlugIn.class.getName(), plugIn.getClass().getName());
    assertEquals("The minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
    // An executable container holds no values, so count is 0.
    assertEquals("The count is wrong.", 0, plugIn.count(null));
    // result starts at 99, so seeing 99 here shows that neither construction nor count ran the
    // Runnable. Only the execute call below should move it to 42.
    assertEquals("Result before execution is wrong.", 99, result);
    plugIn.execute(null);
    assertEquals("Result after execution is wrong.", 42, result);
  }

  /**
   * Sets the result recorded by the executable container test.
   */
  protected void setResult(final int result) {
    // Called only from the Runnable in testExecute. The parameter shadows the field, so the
    // explicit this is needed for the assignment to reach the field.
    this.result= result;
  }
}

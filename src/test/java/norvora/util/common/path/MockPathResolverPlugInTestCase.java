/*
 * Tests a mock path resolver plug-in that keeps one stored kind of data per path: a single value,
 * a generic value, a raw value, a list, a raw list, an action or a count. Each test builds one
 * path and a fresh plug-in, stores one kind of data and checks count and the matching getter. It
 * then checks that every other getter and execute fails with the plug-in's uninitialized error.
 * Next it stores every other kind and stores the tested kind again, expecting the last setter to
 * win and the rest to fail once more. Two private helpers check the error code and arguments, and
 * the result field lets a stored action show that it ran.
 */
package norvora.util.common.path;

import norvora.omega3.test.framework.assertion.Omega3Assert;

/**
 * Tests for the mock path resolver plug-in.
 *
 */
public class MockPathResolverPlugInTestCase extends Omega3Assert {

  // -----------------------------------------------------------------------------
  // Constants
  // -----------------------------------------------------------------------------

  /** An action that does nothing. */
  private static final Runnable RUNNABLE = new Runnable() {
    // The body is empty, so executing it changes no state; the tests use it only to fill the
    // action slot before a later setter replaces it, or to let execute succeed without side
    // effects.
    public void run() {
      // Do nothing.
    }
  };

  // -----------------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------------

  /** The result. */
  private int result = 99;

  // -----------------------------------------------------------------------------
  // Public Instance Methods
  // -----------------------------------------------------------------------------

  /**
   * Test creation.
   */
  public void testCreation() throws Exception {

    // One single-element path is used for every call in the test, so all setters and getters
    // address the same slot in the plug-in.
    final Path path = new DefaultPath(new String[] { "/dummy/path" });
    // A fresh plug-in has nothing stored for any path.
    final PathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // With nothing stored the count is -1, which keeps it apart from the 0 that later tests expect
    // for an empty list or for an action.
    assertEquals("The count is wrong.", -1, plugIn.count(path));

    // Each failing call follows one pattern: fail runs only if the call returns normally, and the
    // catch passes the exception to a helper that checks its code and arguments.
    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    // Execute is checked with its own helper because it reports a different error code (-121617)
    // from the getters (-121614).
    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }
  }

  /**
   * Test the minimum path size.
   */
  public void testMinimumPathSize() throws Exception {

    final MockPathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // A fresh plug-in reports a minimum path size of 0.
    assertEquals("Minimum path size is wrong.", 0,
      plugIn.getMinimumPathSize());
  }

  /**
   * Test 'set' and 'get'.
   */
  public void testSetAndGet() throws Exception {

    final Path path = new DefaultPath(new String[] { "/dummy/path" });
    final MockPathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // A single value counts as one entry, so count becomes 1 after set.
    plugIn.set(path, "v");
    assertEquals("The count is wrong.", 1, plugIn.count(path));
    assertEquals("The value is wrong.", "v", plugIn.get(path));

    // Storing a plain value does not satisfy any other getter; each must still fail as
    // uninitialized for this path.
    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }

    // Every other kind of data is stored first, so the set call below must discard all of them for
    // the checks that follow to pass.
    plugIn.setCount(path, 42);
    plugIn.setAction(path, RUNNABLE);
    plugIn.setGeneric(path, "gv");
    plugIn.setList(path, new String[] { "v1", "v2" });

    plugIn.setRawList(path, new Object[] { "rv1", "rv2" });
    plugIn.setRaw(path, "rv");

    // This one should reset the value.
    plugIn.set(path, "v-reset");
    // The count is back to 1 rather than the 42 stored by setCount, which shows that set replaced
    // the explicit count.
    assertEquals("The count is wrong.", 1, plugIn.count(path));
    assertEquals("The value is wrong.", "v-reset", plugIn.get(path));

    // These failures repeat the earlier checks and show that set also cleared the generic, list,
    // raw, raw list and action data stored above.
    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }
  }

  /**
   * Test 'setGeneric' and 'getGeneric'.
   */
  public void testSetGenericAndGetGeneric() throws Exception {

    final Path path = new DefaultPath(new String[] { "/dummy/path" });
    final MockPathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // A generic value also counts as one entry, so count is 1 after setGeneric.
    plugIn.setGeneric(path, "gv");
    assertEquals("The count is wrong.", 1, plugIn.count(path));
    assertEquals("The value is wrong.", "gv", plugIn.getGeneric(path));

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }

    // Setting all other kinds, with the plain set last, means setGeneric must override even the
    // kind stored just before it.
    plugIn.setCount(path, 42);
    plugIn.setAction(path, RUNNABLE);
    plugIn.setList(path, new String[] { "v1", "v2" });

    plugIn.setRawList(path, new Object[] { "rv1", "rv2" });
    plugIn.setRaw(path, "rv");

    plugIn.set(path, "v");
    plugIn.setGeneric(path, "gv-reset");
    // Count 1 instead of 42 shows that setGeneric dropped the explicit count as well.
    assertEquals("The count is wrong.", 1, plugIn.count(path));
    assertEquals("The value is wrong.", "gv-reset", plugIn.getGeneric(path));

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }
  }

  /**
   * Test 'setRaw' and 'getRaw'.
   */
  public void testSetRawAndGetRaw() throws Exception {

    final Path path = new DefaultPath(new String[] { "/dummy/path" });
    final MockPathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // A raw value counts as one entry, giving count 1.
    plugIn.setRaw(path, "rv");
    assertEquals("The count is wrong.", 1, plugIn.count(path));
    assertEquals("The value is wrong.", "rv", plugIn.getRaw(path));

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }

    plugIn.setCount(path, 42);
    plugIn.setAction(path, RUNNABLE);
    plugIn.setList(path, new String[] { "v1", "v2" });

    plugIn.setRawList(path, new Object[] { "rv1", "rv2" });
    plugIn.setGeneric(path, "gv");

    // Plain set is stored immediately before setRaw so the override is checked against the nearest
    // different kind.
    plugIn.set(path, "v");
    plugIn.setRaw(path, "rv-reset");
    assertEquals("The count is wrong.", 1, plugIn.count(path));
    assertEquals("The value is wrong.", "rv-reset",
      plugIn.getRaw(path));

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }
  }

  /**
   * Test 'setList' and 'getList'.
   */
  public void testSetListAndGetList() throws Exception {

    final Path path = new DefaultPath(new String[] { "/dummy/path" });
    final MockPathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // An empty list gives count 0 rather than the -1 of an empty slot, so count follows the list
    // length even at zero.
    plugIn.setList(path, new String[] {});
    assertEquals("The count is wrong.", 0, plugIn.count(path));

    // Two elements give count 2, and getList returns them in the order stored: index 0 is v1 and
    // index 1 is v2.
    plugIn.setList(path, new String[] { "v1", "v2" });
    assertEquals("The count is wrong.", 2, plugIn.count(path));
    assertEquals("First value is wrong.", "v1",
      plugIn.getList(path).get(0));
    assertEquals("Second value is wrong.", "v2",
      plugIn.getList(path).get(1));

    // A list does not make the single-value, raw or raw-list getters succeed; only getList does.
    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }

    plugIn.setCount(path, 42);
    plugIn.setAction(path, RUNNABLE);
    plugIn.set(path, "v");
    plugIn.setRaw(path, "rv");

    plugIn.setRawList(path, new Object[] { "rv1", "rv2" });
    plugIn.setGeneric(path, "gv");

    // The new list fully replaces the old one; count is 2 from its length, not 42 from the earlier
    // setCount.
    plugIn.setList(path, new String[] { "v1-reset", "v2-reset" });
    assertEquals("The count is wrong.", 2, plugIn.count(path));
    assertEquals("First value is wrong.", "v1-reset", plugIn
      .getList(path).get(0));
    assertEquals("Second value is wrong.", "v2-reset", plugIn
      .getList(path).get(1));

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }
  }

  /**
   * Test 'setRawList' and 'getRawList'.
   */
  public void testSetRawListAndGetRawList() throws Exception {

    final Path path = new DefaultPath(new String[] { "/dummy/path" });
    final MockPathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // As with setList, an empty raw list gives count 0, not -1.
    plugIn.setRawList(path, new Object[] {});
    assertEquals("The count is wrong.", 0, plugIn.count(path));

    // Raw list elements are read back by index in stored order: rv1 then rv2.
    plugIn.setRawList(path, new Object[] { "rv1", "rv2" });
    assertEquals("The count is wrong.", 2, plugIn.count(path));
    assertEquals("First value is wrong.", "rv1", plugIn
      .getRawList(path).get(0));
    assertEquals("Second value is wrong.", "rv2", plugIn
      .getRawList(path).get(1));

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }

    // Here setGeneric comes first and setList last, a different order from the other tests, so the
    // override holds whatever kind was stored before.
    plugIn.setGeneric(path, "gv");
    plugIn.setCount(path, 42);
    plugIn.setAction(path, RUNNABLE);
    plugIn.set(path, "v");
    plugIn.setRaw(path, "rv");
    plugIn.setList(path, new String[] { "v1", "v2" });

    // Count 2 comes from the new raw list's length and replaces the 42 stored by setCount.
    plugIn.setRawList(path, new Object[] { "rv1-reset", "rv2-reset" });
    assertEquals("The count is wrong.", 2, plugIn.count(path));
    assertEquals("First value is wrong.", "rv1-reset", plugIn
      .getRawList(path).get(0));
    assertEquals("Second value is wrong.", "rv2-reset", plugIn
      .getRawList(path).get(1));

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }
  }

  /**
   * Test 'setAction' and 'execute'.
   */
  public void testSetAction() throws Exception {

    final Path path = new DefaultPath(new String[] { "/dummy/path" });
    final MockPathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // Execute succeeds once an action is stored, and the no-op action leaves the test state
    // unchanged.
    plugIn.setAction(path, RUNNABLE);
    plugIn.execute(path);

    // An action counts as zero entries, unlike the -1 of an empty slot.
    assertEquals("The count is wrong.", 0, plugIn.count(path));

    // Storing an action does not make any getter succeed.
    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    plugIn.setCount(path, 42);
    plugIn.set(path, "v");
    plugIn.setRaw(path, "rv");
    plugIn.setGeneric(path, "gv");
    plugIn.setList(path, new String[] { "v1", "v2" });

    plugIn.setRawList(path, new Object[] { "rv1", "rv2" });

    // This one should alter the result.
    plugIn.setAction(path, new Runnable() {

      // The anonymous class reaches the test instance through the outer-class reference, so
      // running it is the only step here that changes the result field.
      public void run() {

        // Alter the result.
        MockPathResolverPlugInTestCase.this.setResult(42);
      }
    });

    // Replacing the other data with an action resets the count from 42 to 0.
    assertEquals("The count is wrong.", 0, plugIn.count(path));
    // The result is still its initial 99, which shows that setAction only stores the action and
    // does not run it.
    assertEquals("Wrong result before execution.", 99, this.result);

    // Execute runs the stored action, which sets result from 99 to 42.
    plugIn.execute(path);
    assertEquals("Wrong result after execution.", 42, this.result);

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }
  }

  /**
   * Test 'setCount' and 'count'.
   */
  public void testCount() throws Exception {

    final Path path = new DefaultPath(new String[] { "/dummy/path" });
    final MockPathResolverPlugIn plugIn = new MockPathResolverPlugIn();

    // An empty slot starts at -1; setCount then stores an explicit value that count returns
    // unchanged.
    assertEquals("The count is wrong.", -1, plugIn.count(path));
    plugIn.setCount(path, 42);
    assertEquals("The count is wrong.", 42, plugIn.count(path));

    // A count alone does not make any getter or execute succeed.
    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }

    plugIn.setAction(path, RUNNABLE);
    plugIn.setList(path, new String[] { "v1", "v2" });

    plugIn.setRawList(path, new Object[] { "rv1", "rv2" });
    plugIn.setRaw(path, "rv");
    plugIn.setGeneric(path, "gv");
    plugIn.set(path, "v");
    // setCount comes after every other setter, including the action, so it must discard all of
    // them.
    plugIn.setCount(path, 84);
    // The explicit 84 wins even though the plain value stored just before would otherwise have
    // given a count of 1.
    assertEquals("The count is wrong.", 84, plugIn.count(path));

    try {
      plugIn.getRaw(path);
      fail("Expected exception from 'getRaw'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRaw", path, e);
    }

    try {
      plugIn.get(path);
      fail("Expected exception from 'get'.");
    } catch (final Exception e) {
      checkUninitializedGetter("get", path, e);
    }

    try {
      plugIn.getGeneric(path);
      fail("Expected exception from 'getGeneric'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getGeneric", path, e);
    }

    try {
      plugIn.getList(path);
      fail("Expected exception from 'getList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getList", path, e);
    }

    try {
      plugIn.getRawList(path);
      fail("Expected exception from 'getRawList'.");
    } catch (final Exception e) {
      checkUninitializedGetter("getRawList", path, e);
    }

    // Execute fails again, so setCount also removed the action stored at the start of this block.
    try {
      plugIn.execute(path);
      fail("Expected exception from 'execute'.");
    } catch (final Exception e) {
      checkUninitializedExecute(path, e);
    }
  }

  // -----------------------------------------------------------------------------
  // Protected Instance Methods
  // -----------------------------------------------------------------------------

  /**
   * Set the result.
   * 
   * @param aResult
   *          The result.
   */
  protected void setResult(final int aResult) {
    // The anonymous action in testSetAction calls this method, and the field is checked directly
    // before and after execute.
    result = aResult;
  }

  // -----------------------------------------------------------------------------
  // Private Instance Methods
  // -----------------------------------------------------------------------------

  /**
   * Check that a getter call failed because the plug-in is uninitialized.
   * 
   * @param methodName
   *          The method name.
   * @param path
   *          The path.
   * @param thrownException
   *          The thrown exception.
   */
  private void checkUninitializedGetter(final String methodName,
    final Path path, final Exception thrownException) {

    // Every uninitialized getter must raise a DataAccessException with code -121614, and null is
    // passed as the third expected value.
    assertErrorEquals("Wrong error on call to '" + methodName + "'.",
      DataAccessException.class, null, -121614, thrownException);
    // The error arguments must be the mock plug-in's class name followed by the path's string
    // form, in that order.
    assertErrorArgsEqual("Wrong arguments on call to '" + methodName + "'.",
      thrownException, new String[] { MockPathResolverPlugIn.class.getName(),
        path.toString() });
  }

  /**
   * Check that a call to execute failed because the plug-in is uninitialized.
   * 
   * @param path
   *          The path.
   * @param e
   *          The exception.
   */
  private void checkUninitializedExecute(final Path path, final Exception e) {

    // Execute's uninitialized error uses code -121617, with the same argument layout as the
    // getters.
    assertErrorEquals("Wrong error on call to 'execute'.",
      DataAccessException.class, null, -121617, e);
    assertErrorArgsEqual("Wrong arguments on call to 'execute'.", e,
      new String[] { MockPathResolverPlugIn.class.getName(), path.toString() });
  }

}

/*
 * Exercises MockDataAccessor against a fresh MockPathResolvers by registering
 * PathResolverContainer objects by hand, each carrying a MockPathResolverPlugIn attached with
 * PlugInTarget.SELF. Most tests register one value at the bare path and a second at the same path
 * extended by a MockPathResolverContainer prefix. They then assert that the accessor answers with
 * the prefixed value. The read tests also check that counting fails until addCount adds a
 * container at the count-prefixed path. The execute test finds out which action ran through the
 * shared result field, which setResult writes.
 */
package norvora.util.common.path;

import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInTarget;

import junit.framework.TestCase;

/**
 * Tests for {@link MockDataAccessor}.
 */
public class MockDataAccessorTestCase extends TestCase {

  private static final Path PATH = new DefaultPath("/x");

  private static final String VAL_NO_PREFIX = "value-for-a-path-with-no-prefix";

  private static final String VAL_PREFIX = "value-for-a-path-with-a-prefix";

  /**
   * Accessor under test, rebuilt in setUp around prs so each test starts with no registered
   * containers.
   */
  private DataAccessor da;

  /**
   * Written by the Runnable actions in testExecute; its value tells which of the two registered
   * actions ran.
   */
  private String result;

  private PathResolvers prs;

  /**
   * @see junit.framework.TestCase#setUp()
   */
  @Override
  protected void setUp() throws Exception {

    super.setUp();

    prs = new MockPathResolvers();

    // The accessor reads from the same prs instance that the tests add containers to after this
    // point.
    da = new MockDataAccessor(prs);

  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  @Override
  protected void tearDown() throws Exception {

    super.tearDown();

    // Releases the references this test instance holds, so the next test relies only on what setUp
    // builds.
    da = null;

    prs = null;

    result = null;

  }

  public void testGetValue() throws Exception {

    PathResolverContainer prc = new PathResolverContainer(PATH);

    // The plug-in is added to the container before any value is set on it. The returned PlugIn
    // must be cast back to MockPathResolverPlugIn to reach its setters.
    PlugIn prp = prc
      .addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).set(PATH, VAL_NO_PREFIX);

    prs.addContainer(prc);

    // Only the bare-path value exists here, so count must fail; counting works only after addCount
    // registers a container under the count prefix.
    checkUncountable(PATH, da);
    addCount(PATH, 1, prs);

    // Second container at FORMATTED_PREFIX extended by "/x", holding the value the accessor is
    // expected to return from get.
    prc = new PathResolverContainer(
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(PATH));

    prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).set(
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(PATH),
      VAL_PREFIX);

    prs.addContainer(prc);

    // The path has two matching values, however only one is a formatted value,
    // a "get" on the path should return that one value.
    assertEquals("Count is wrong.", 1, da.count(PATH));

    assertEquals("Value is wrong.", VAL_PREFIX, da.get(PATH));

    // Only formatted values were registered, so reading the same path as generic must throw.
    try {
      da.getGeneric(PATH);
      fail("Expected an exception, as generic value was not set.");
    } catch (Exception e) {
      // expected
    }

  }

  public void testGetGenericValue() throws Exception {

    PathResolverContainer prc = new PathResolverContainer(PATH);

    PlugIn prp = prc
      .addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setGeneric(PATH, VAL_NO_PREFIX);

    prs.addContainer(prc);

    checkUncountable(PATH, da);
    addCount(PATH, 1, prs);

    prc = new PathResolverContainer(
      MockPathResolverContainer.GENERIC_PREFIX.extendPath(PATH));

    prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setGeneric(
      MockPathResolverContainer.GENERIC_PREFIX.extendPath(PATH),
      VAL_PREFIX);

    prs.addContainer(prc);

    // The path has two matching values, however only one is a generic value,
    // a "get" on the path should return that one value.
    assertEquals("Count is wrong.", 1, da.count(PATH));

    assertEquals("Value is wrong.", VAL_PREFIX, da.getGeneric(PATH));

    // Mirror of testGetValue: with only generic values registered, a formatted get on the path
    // must throw.
    try {
      da.get(PATH);
      fail("Expected an exception, as formatted value was not set.");
    } catch (Exception e) {
      // expected
    }

  }

  public void testSetValue() throws Exception {

    PathResolverContainer prc = new PathResolverContainer(PATH);

    PlugIn prp = prc
      .addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).set(PATH, VAL_NO_PREFIX);

    prs.addContainer(prc);

    prc = new PathResolverContainer(
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(PATH));

    prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).set(
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(PATH),
      VAL_PREFIX);

    prs.addContainer(prc);

    assertEquals("Value is wrong.", VAL_PREFIX, da.get(PATH));

    // After this write, get must return the new text instead of VAL_PREFIX.
    da.set(PATH, "new-value");

    assertEquals("Value is wrong.", "new-value", da.get(PATH));
  }

  public void testGetRawValue() throws Exception {

    PathResolverContainer prc = new PathResolverContainer(PATH);

    PlugIn prp = prc
      .addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setRaw(PATH, VAL_NO_PREFIX);

    prs.addContainer(prc);

    checkUncountable(PATH, da);
    addCount(PATH, 1, prs);

    prc = new PathResolverContainer(
      MockPathResolverContainer.RAW_PREFIX.extendPath(PATH));

    prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setRaw(
      MockPathResolverContainer.RAW_PREFIX.extendPath(PATH), VAL_PREFIX);

    prs.addContainer(prc);

    assertEquals("Count is wrong.", 1, da.count(PATH));

    assertEquals("Value is wrong.", VAL_PREFIX, da.getRaw(PATH));

  }

  public void testSetRawValue() throws Exception {

    PathResolverContainer prc = new PathResolverContainer(PATH);

    PlugIn prp = prc
      .addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setRaw(PATH, VAL_NO_PREFIX);

    prs.addContainer(prc);

    prc = new PathResolverContainer(
      MockPathResolverContainer.RAW_PREFIX.extendPath(PATH));

    prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setRaw(
      MockPathResolverContainer.RAW_PREFIX.extendPath(PATH), VAL_PREFIX);

    prs.addContainer(prc);

    assertEquals("Value is wrong.", VAL_PREFIX, da.getRaw(PATH));

    // Same check as testSetValue for raw access: setRaw must change what getRaw returns from
    // VAL_PREFIX to the new text.
    da.setRaw(PATH, "new-value");

    assertEquals("Value is wrong.", "new-value", da.getRaw(PATH));

  }

  public void testGetList() throws Exception {

    PathResolverContainer prc = new PathResolverContainer(PATH);

    PlugIn prp = prc
      .addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setList(PATH,
      VAL_NO_PREFIX);

    prs.addContainer(prc);

    checkUncountable(PATH, da);
    addCount(PATH, 1, prs);

    prc = new PathResolverContainer(
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(PATH));

    prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setList(
      MockPathResolverContainer.FORMATTED_PREFIX.extendPath(PATH),
      VAL_PREFIX);

    prs.addContainer(prc);

    assertEquals("Count is wrong.", 1, da.count(PATH));

    // The list comes from the prefixed container alone, so it holds exactly one element,
    // VAL_PREFIX, and not the bare-path value.
    assertNotNull("List is null.", da.getList(PATH));

    assertEquals("List size is wrong.", 1, da.getList(PATH).size());

    assertEquals("Value is wrong.", VAL_PREFIX, da.getList(PATH).get(0));
  }

  public void testGetRawList() throws Exception {

    PathResolverContainer prc = new PathResolverContainer(PATH);

    PlugIn prp = prc
      .addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setRawList(PATH,
      VAL_NO_PREFIX);

    prs.addContainer(prc);

    checkUncountable(PATH, da);
    addCount(PATH, 1, prs);

    prc = new PathResolverContainer(
      MockPathResolverContainer.RAW_PREFIX.extendPath(PATH));

    prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setRawList(
      MockPathResolverContainer.RAW_PREFIX.extendPath(PATH), VAL_PREFIX);

    prs.addContainer(prc);

    assertEquals("Count is wrong.", 1, da.count(PATH));

    // As in testGetList, the raw list must hold only the RAW_PREFIX value, giving a size of 1.
    assertNotNull("List is null.", da.getRawList(PATH));

    assertEquals("List size is wrong.", 1, da.getRawList(PATH).size());

    assertEquals("Value is wrong.", VAL_PREFIX, da.getRawList(PATH)
      .get(0));

  }

  public void testExecute() throws Exception {

    PathResolverContainer prc = new PathResolverContainer(PATH);

    PlugIn prp = prc
      .addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp).setAction(PATH, new Runnable() {

      public void run() {

        setResult(VAL_NO_PREFIX);
      }
    });

    prs.addContainer(prc);

    checkUncountable(PATH, da);
    // Action paths are counted as 0, the same count MockDataAccessorFactory.setPathExecuteAction
    // registers.
    addCount(PATH, 0, prs);

    prc = new PathResolverContainer(
      MockPathResolverContainer.EXECUTABLE_PREFIX.extendPath(PATH));

    prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp)
      .setAction(MockPathResolverContainer.EXECUTABLE_PREFIX
        .extendPath(PATH), new Runnable() {

        public void run() {

          setResult(VAL_PREFIX);
        }
      });

    prs.addContainer(prc);

    assertEquals("Count is wrong.", 0, da.count(PATH));

    // Both actions are registered on the path; afterwards result must be VAL_PREFIX, the value
    // written by the action under EXECUTABLE_PREFIX.
    da.execute(PATH);

    assertNotNull("Result is null.", result);

    assertEquals("Result is wrong.", VAL_PREFIX, result);

  }

  /**
   * Asserts that count on the path throws. Any Exception type is accepted, and a normal return
   * fails the test.
   */
  private void checkUncountable(Path path, DataAccessor dataAccessor)
  throws Exception {

    try {

      dataAccessor.count(path);
      fail("Count should have failed.");

    } catch (Exception e) {
      // Expected
    }

  }

  /**
   * Registers a count for path by adding a container whose own path is COUNT_PREFIX extended by
   * path, the same shape the tests use for prefixed values. For PATH and value 1, the container
   * sits at COUNT_PREFIX extended by "/x" and reports a count of 1.
   */
  private void addCount(Path path, int value, PathResolvers pathResolvers)
  throws Exception {

    PathResolverContainer prc =
      new PathResolverContainer(
        MockPathResolverContainer.COUNT_PREFIX.extendPath(path));

    PlugIn prp =
      prc.addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);

    ((MockPathResolverPlugIn) prp)
      .setCount(MockPathResolverContainer.COUNT_PREFIX.extendPath(path),
        value);

    pathResolvers.addContainer(prc);

  }

  /**
   * Lets the anonymous Runnable actions in testExecute store into this test's result field.
   */
  protected void setResult(String result) {

    this.result = result;
  }
}

/*
 * Exercises DefaultPath, which turns one or more slash-separated strings into an ordered list of
 * steps. Paths are built from literal strings and checked for their parsed steps, the normalized
 * text from toString, equality, prefix tests, extension, sub-paths, index insertion, hashing and
 * serialization. Each test builds its own paths, so no state is shared between tests and they may
 * run in any order. Most checks compare a path with another DefaultPath parsed from a plainer
 * string, so they depend on parsing and equals agreeing; a parsing fault can therefore show up in
 * many tests at once.
 */
package norvora.util.common.path;

import norvora.omega3.test.framework.assertion.Omega3Assert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;

/**
 * This class tests the {@link DefaultPath} path class.
 */
public class DefaultPathTestCase extends Omega3Assert {

  //
  // Tests
  //

  /**
   * Tests null paths.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testNullPath() throws Exception {
    // A null entry inside the array and a null array itself are both expected to give an empty
    // path rather than throw, so callers may pass either without checking first.
    Path   path1 = new DefaultPath(new String[] { null });
    Path   path2 = new DefaultPath((String[]) null);

    // An empty path has zero steps but still renders as the root "/", never as an empty string.
    assertEquals("The number of steps is wrong.", 0, path1.size());
    assertEquals("The normalized path is wrong.", "/", path1.toString());
    assertEquals("The number of steps is wrong.", 0, path2.size());
    assertEquals("The normalized path is wrong.", "/", path2.toString());
  }

  /**
   * Tests whether paths are decided as empty or not.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testEmpty() throws Exception {
    // Checks that isEmpty agrees with size: the root string yields no steps and counts as empty,
    // while one named step makes the path non-empty.
    Path   path1 = new DefaultPath(new String[] { "/" });
    Path   path2 = new DefaultPath(new String[] { "/hello" });

    assertTrue("The path should be empty.", path1.isEmpty());
    assertEquals("The number of steps in the first path is wrong.", 0,
                 path1.size());
    assertFalse("The path should not be empty.", path2.isEmpty());
    assertEquals("The number of steps in the second path is wrong.", 1,
                 path2.size());
  }

  /**
   * Tests empty paths.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testEmptyPath() throws Exception {
    // Both the empty string and a whitespace-only string are expected to normalize to the root
    // path, so segments are trimmed before they are counted and blank segments are dropped.
    Path   path = new DefaultPath(new String[] { "" });

    assertEquals("The number of steps is wrong (1).", 0, path.size());
    assertEquals("The normalized path is wrong (1).", "/", path.toString());
    // This case mixes a tab and a newline with spaces, so the trimming covers tabs and newlines as
    // well as spaces.
    path = new DefaultPath(new String[] { " \t\n " });
    assertEquals("The number of steps is wrong (2).", 0, path.size());
    assertEquals("The normalized path is wrong (2).", "/", path.toString());
  }

  /**
   * Tests the root path.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testRootPath() throws Exception {
    // A lone separator is the root and must give the same zero-step result as the empty inputs
    // above.
    Path   path = new DefaultPath(new String[] { "/" });

    assertEquals("The number of steps is wrong.", 0, path.size());
    assertEquals("The normalized path is wrong.", "/", path.toString());
  }

  /**
   * Tests single step paths.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testSinglePath() throws Exception {
    // Three spellings of one step: whitespace before the separator, no leading separator at all,
    // and a doubled separator. All three should yield the single step "test" and the normalized
    // form "/test", so the leading slash is optional and repeated separators collapse.
    Path   path1 = new DefaultPath(new String[] { " /test" });
    Path   path2 = new DefaultPath(new String[] { "test" });
    Path   path3 = new DefaultPath(new String[] { "//test" });

    assertEquals("The number of steps is wrong (1).", 1, path1.size());
    assertNotNull("The step should not be null (1).", path1.getStep(0));
    // Steps are compared by value through equals, so a freshly built DefaultStep("test") can stand
    // in for the parsed step.
    assertEquals("The step is wrong (1).", new DefaultStep("test"),
                 path1.getStep(0));
    assertEquals("The normalized path is wrong (1).", "/test",
                 path1.toString());
    assertEquals("The number of steps is wrong (2).", 1, path2.size());
    assertNotNull("The step should not be null (2).", path2.getStep(0));
    assertEquals("The step is wrong (2).", new DefaultStep("test"),
                 path2.getStep(0));
    assertEquals("The normalized path is wrong (2).", "/test",
                 path2.toString());
    assertEquals("The number of steps is wrong (3).", 1, path3.size());
    assertNotNull("The step should not be null (3).", path3.getStep(0));
    assertEquals("The step is wrong (3).", new DefaultStep("test"),
                 path3.getStep(0));
    assertEquals("The normalized path is wrong (3).", "/test",
                 path3.toString());
  }

  /**
   * Tests paths having a trailing path separator.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testTrailingPathSeparator() throws Exception {
    // The segment has spaces and a newline around the name and ends in a separator; the trailing
    // "/" must not create a blank second step, and the name is trimmed to "test".
    Path   path = new DefaultPath(new String[] { "/  test  \n/" });

    assertEquals("The number of steps is wrong.", 1, path.size());
    assertNotNull("The step should not be null.", path.getStep(0));
    assertEquals("The step is wrong.", new DefaultStep("test"),
                 path.getStep(0));
    assertEquals("The normalized path is wrong.", "/test", path.toString());
  }

  /**
   * Tests multi-step paths.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testMultiStepPath() throws Exception {
    // Whitespace is trimmed around each segment, so "  world  " becomes the step "world" and the
    // normalized text carries no spaces.
    Path   path1 = new DefaultPath(new String[] { "/hello/  world  " });
    // With several strings, the entries are joined as if separated by "/", and the doubled "//"
    // between "there" and "/  world" collapses, giving three steps rather than a blank one in
    // between.
    Path   path2 = new DefaultPath(
        new String[] { "/hello/", "there//", "/  world  " });

    assertEquals("The number of steps is wrong.", 2, path1.size());
    assertNotNull("The first step should not be null.", path1.getStep(0));
    assertEquals("The first step is wrong.", new DefaultStep("hello"),
                 path1.getStep(0));
    assertNotNull("The second step should not be null.", path1.getStep(1));
    assertEquals("The second step is wrong.", new DefaultStep("world"),
                 path1.getStep(1));
    assertEquals("The normalized path is wrong.", "/hello/world",
                 path1.toString());
    assertEquals("The number of steps is wrong.", 3, path2.size());
    assertNotNull("The first step should not be null.", path2.getStep(0));
    assertEquals("The first step is wrong.", new DefaultStep("hello"),
                 path2.getStep(0));
    assertNotNull("The second step should not be null.", path2.getStep(1));
    assertEquals("The second step is wrong.", new DefaultStep("there"),
                 path2.getStep(1));
    assertNotNull("The third step should not be null.", path2.getStep(2));
    assertEquals("The third step is wrong.", new DefaultStep("world"),
                 path2.getStep(2));
    assertEquals("The normalized path is wrong.", "/hello/there/world",
                 path2.toString());

    // Builds "/1/2/.../21": i = 0 appends "/1", i = 1 appends "/2", and so on up to "/21", so the
    // parser must cope with more than twenty steps and multi-digit names.
    String   longPath = "";
    int      i;

    for (i = 0; i < 21; i ++) {
      longPath = longPath + "/" + (i + 1);
    }

    Path   path = new DefaultPath(new String[] { longPath });

    assertEquals("Number of steps is wrong.", 21, path.size());

    // Step i holds the selector text of the number i + 1, e.g. index 0 holds "1" and index 20
    // holds "21"; getSelector returns that name as a String.
    for (i = 0; i < 21; i ++) {
      assertEquals("Selector at index " + i + " of path is wrong.",
                   "" + (i + 1), path.getStep(i).getSelector());
    }
  }

  /**
   * Tests paths to iterate over the paths steps.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testIterator() throws Exception {
    // The third segment is " . ", which trims to "." and is kept as an ordinary step; the parser
    // does not treat "." as a reference to the current step.
    Iterator<Step>   i = new DefaultPath(new String[] { "/hello/ world / . " })
                           .iterator();

    assertTrue("There should be a first element.", i.hasNext());
    assertEquals("The first element is wrong.", new DefaultStep("hello"),
                 i.next());
    assertTrue("There should be a second element.", i.hasNext());
    assertEquals("The second element is wrong.", new DefaultStep("world"),
                 i.next());
    assertTrue("There should be a third element.", i.hasNext());
    assertEquals("The third element is wrong.", new DefaultStep("."),
                 i.next());
    // hasNext must turn false right after the last of the three steps.
    assertFalse("There should be no fourth element.", i.hasNext());

    // An empty path gives an iterator that is exhausted from the start.
    i = new DefaultPath(new String[] { "" }).iterator();
    assertFalse("There should be no first element.", i.hasNext());
  }

  /**
   * Tests path equality.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testEquality() throws Exception {
    // path1 and path2 differ only in whitespace and the leading separator, so they normalize to
    // the same three steps and must be equal.
    Path   path1 = new DefaultPath(new String[] { "/hello/ world / . " });
    Path   path2 = new DefaultPath(new String[] { "hello/world/   ." });
    Path   path3 = new DefaultPath(new String[] { "/hello/world" });
    Path   path4 = new DefaultPath(new String[] { "/hello/mars" });
    Path   path5 = new DefaultPath(new String[] { "" });

    assertEquals("The paths should be equal.", path1, path1);
    assertEquals("The paths should be equal.", path1, path2);
    // path3 is path1 without its last step, so equality needs both the same length and the same
    // steps in order.
    assertNotEquals("The paths should not be equal.", path1, path3);
    // Same length, different last step: "world" versus "mars".
    assertNotEquals("The paths should not be equal.", path3, path4);
    assertNotEquals("The paths should not be equal.", path1, path5);
    // A String spelling the same path must still not be equal, because the types differ.
    assertNotEquals("A path should not be equal to another type of object.",
                    path1, "/hello/world/.");
    // equals(null) is called directly so that it must return false itself rather than throw.
    assertFalse("A path should not be equal to a null path.",
                path1.equals(null));
  }

  /**
   * Tests to see if one path starts with another.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testStartsWith() throws Exception {
    // path0 comes from a null array and is therefore the empty path, which the checks below treat
    // as a prefix of every path.
    Path   path0 = new DefaultPath((String[]) null);
    Path   path1 = new DefaultPath(new String[] { "/hello/ world / . " });
    Path   path2 = new DefaultPath(new String[] { "hello/world/   ." });
    Path   path3 = new DefaultPath(new String[] { "/hello/world" });
    Path   path4 = new DefaultPath(new String[] { "/hello/mars" });

    // startsWith compares steps from the front: a path starts with itself and with any equal path,
    // even one spelled with different whitespace.
    assertTrue("Path should start with same path.", path1.startsWith(path1));
    assertTrue("Path should start with same path.", path0.startsWith(path0));
    assertTrue("Path should start with equal path.", path1.startsWith(path2));
    // path3 ("/hello/world") matches the first two of path1's three steps, so it counts as a
    // prefix.
    assertTrue("Path should start with sub-path.", path1.startsWith(path3));
    assertTrue("Path should start with empty path.", path1.startsWith(path0));
    assertTrue("Path should start with empty path.", path4.startsWith(path0));
    // A null argument is expected to give false instead of an exception.
    assertFalse("Path should not start with null path.",
                path1.startsWith((Path) null));
    assertFalse("Path should not start with different path.",
                path3.startsWith(path4));
    // A longer path is never a prefix, even though all of path3's steps match the start of path1.
    assertFalse("Path should not start with longer path.",
                path3.startsWith(path1));
    // path4 is shorter than path1, but its second step "mars" differs from "world", so the result
    // is false because of the step comparison rather than the length.
    assertFalse("Path should not start with shorter, different path.",
                path1.startsWith(path4));
  }

  /**
   * Tests path extension.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testExtension() throws Exception {
    // extend with path strings
    assertEquals("The paths should be equal (1a).",
                 new DefaultPath(new String[] { "/a/b/c/d" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new String[] { "/c/d" }));
    // extendPath returns a path with the given segments appended; case 1a showed that a leading
    // "/" in the extension does not reset to the root, since "/a/b" plus "/c/d" gives "/a/b/c/d".
    // Here the appended segment is empty, so the two steps stay as they are.
    assertEquals("The paths should be equal (2a1).",
                 new DefaultPath(new String[] { "/a/b" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new String[] { "" }));
    // A null entry here, a null array in the next case and a lone "/" after that all add nothing,
    // matching how the constructor treats those inputs.
    assertEquals("The paths should be equal (2a2).",
                 new DefaultPath(new String[] { "/a/b" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new String[] { null }));
    assertEquals("The paths should be equal (2a3).",
                 new DefaultPath(new String[] { "/a/b" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   (String[]) null));
    assertEquals("The paths should be equal (3a).",
                 new DefaultPath(new String[] { "/a/b" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new String[] { "/" }));
    // Extending the root with the root still gives the root.
    assertEquals("The paths should be equal (4a).",
                 new DefaultPath(new String[] { "/" }),
                 new DefaultPath(new String[] { "/" }).extendPath(
                   new String[] { "/" }));
    // Trailing separators on the base (5a) or on the extension (6a) add no blank step.
    assertEquals("The paths should be equal (5a).",
                 new DefaultPath(new String[] { "/a/b/c" }),
                 new DefaultPath(new String[] { "/a/b/" }).extendPath(
                   new String[] { "/c" }));
    assertEquals("The paths should be equal (6a).",
                 new DefaultPath(new String[] { "/a/b/c" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new String[] { "c/" }));
    // Extending the root with one step gives a one-step path.
    assertEquals("The paths should be equal (7a).",
                 new DefaultPath(new String[] { "/a" }),
                 new DefaultPath(new String[] { "/" }).extendPath(
                   new String[] { "/a" }));
    // "[]" on its own is accepted as a segment and appended after "a", and the result must equal
    // the parse of "/a/[]".
    assertEquals("The paths should be equal (8a).",
                 new DefaultPath(new String[] { "/a/[]" }),
                 new DefaultPath(new String[] { "a" }).extendPath(
                   new String[] { "[]" }));
    // Several strings are appended in array order, and the trailing "//" on "c" adds nothing, so
    // the result is a, b, c.
    assertEquals("The paths should be equal (9a).",
                 new DefaultPath(new String[] { "/a/b/c" }),
                 new DefaultPath(new String[] { "a" }).extendPath(
                   new String[] { "b", "c//" }));

    // extend with path objects
    assertEquals("The paths should be equal (1b).",
                 new DefaultPath(new String[] { "/a/b/c/d" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "/c/d" }) }));
    // The Path[] form mirrors the String[] cases above: an empty path, a null entry, a null array
    // or the root all leave the base unchanged.
    assertEquals("The paths should be equal (2b1).",
                 new DefaultPath(new String[] { "/a/b" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "" }) }));
    assertEquals("The paths should be equal (2b2).",
                 new DefaultPath(new String[] { "/a/b" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new Path[] { null }));
    assertEquals("The paths should be equal (2b3).",
                 new DefaultPath(new String[] { "/a/b" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   (Path[]) null));
    assertEquals("The paths should be equal (3b).",
                 new DefaultPath(new String[] { "/a/b" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "/" }) }));
    assertEquals("The paths should be equal (4b).",
                 new DefaultPath(new String[] { "/" }),
                 new DefaultPath(new String[] { "/" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "/" }) }));
    // A Path argument is appended step by step; its leading and trailing separators were already
    // dropped when it was parsed, so it behaves like the matching string case.
    assertEquals("The paths should be equal (5b).",
                 new DefaultPath(new String[] { "/a/b/c" }),
                 new DefaultPath(new String[] { "/a/b/" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "/c" }) }));
    assertEquals("The paths should be equal (6b).",
                 new DefaultPath(new String[] { "/a/b/c" }),
                 new DefaultPath(new String[] { "/a/b" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "c/" }) }));
    assertEquals("The paths should be equal (7b).",
                 new DefaultPath(new String[] { "/a" }),
                 new DefaultPath(new String[] { "/" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "/a" }) }));
    assertEquals("The paths should be equal (8b).",
                 new DefaultPath(new String[] { "/a/[]" }),
                 new DefaultPath(new String[] { "a" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "[]" }) }));
    // Several Path objects are appended in array order, giving a, b, c.
    assertEquals("The paths should be equal (9b).",
                 new DefaultPath(new String[] { "/a/b/c" }),
                 new DefaultPath(new String[] { "a" }).extendPath(
                   new Path[] { new DefaultPath(new String[] { "b" }),
                                new DefaultPath(new String[] { "c//" }) }));
  }

  /**
   * Tests invalid paths.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testInvalid() throws Exception {
    // A lone "[" opens a predicate that is never closed, so construction must fail with
    // IllegalArgumentException.
    try {
      new DefaultPath(new String[] { "[" });
      fail("Expected an exception.");
    } catch (IllegalArgumentException e) {
      // valid exception
    } catch (Exception e) {
      // Any exception other than IllegalArgumentException fails the test, so malformed input must
      // be reported through that one type.
      fail("Wrong type of exception: " + e);
    }

    try {
      // A "]" with no opening "[" is rejected.
      new DefaultPath(new String[] { "/]" });
      fail("Expected an exception.");
    } catch (IllegalArgumentException e) {
      // valid exception
    } catch (Exception e) {
      fail("Wrong type of exception: " + e);
    }

    try {
      // An unmatched "]" in a middle step is rejected even though the steps on either side are
      // well formed.
      new DefaultPath(new String[] { "/a/b]/c" });
      fail("Expected an exception.");
    } catch (IllegalArgumentException e) {
      // valid exception
    } catch (Exception e) {
      fail("Wrong type of exception: " + e);
    }

    try {
      // The string holds one "[" and one "]", but they fall on either side of a separator, and the
      // input must still be rejected.
      new DefaultPath(new String[] { "/a[/b]" });
      fail("Expected an exception.");
    } catch (IllegalArgumentException e) {
      // valid exception
    } catch (Exception e) {
      fail("Wrong type of exception: " + e);
    }

    try {
      new DefaultPath(new String[] { "/a[/b]" });
      fail("Expected an exception.");
    } catch (IllegalArgumentException e) {
      // valid exception
    } catch (Exception e) {
      fail("Wrong type of exception: " + e);
    }

    try {
      // The first two steps are well formed, including the empty predicate "[]"; the lone "]"
      // segment that follows is what must cause the exception.
      new DefaultPath(new String[] { "/a[b]/c[]/]/" });
      fail("Expected an exception.");
    } catch (IllegalArgumentException e) {
      // valid exception
    } catch (Exception e) {
      fail("Wrong type of exception: " + e);
    }
  }

  /**
   * Tests sub-paths.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testSubPaths() throws Exception {
    // path0 has three steps, "hello", "world" and "."; pathTo(n) keeps the first n steps and
    // pathFrom(k) keeps the steps from index k to the end.
    Path   path0 = new DefaultPath(new String[] { "/hello/ world / . " });
    Path   path1 = new DefaultPath(new String[] { "/hello/world/." });
    Path   path2 = new DefaultPath(new String[] { "/hello" });
    Path   path3 = new DefaultPath(new String[] { "/world/. " });
    Path   path4 = new DefaultPath(new String[] { "/" });
    Path   path5 = new DefaultPath(new String[] { "/." });
    Path   path6 = new DefaultPath(new String[] { "/" });
    // pathTo(3) and pathFrom(0) both cover the whole three-step path, so both must equal path1.
    Path   subPath1a = path0.pathTo(3);
    Path   subPath1b = path0.pathFrom(0);
    Path   subPath2 = path0.pathTo(1);
    Path   subPath3 = path0.pathFrom(1);
    // pathTo(0) and pathTo(-1) both give the empty path; a negative end is accepted here, while a
    // negative start for pathFrom, checked below, throws.
    Path   subPath4a = path0.pathTo(0);
    Path   subPath4b = path0.pathTo(-1);
    // pathFrom(2) leaves only ".", and pathFrom(3), with a start equal to the size, gives the
    // empty path instead of throwing.
    Path   subPath5 = path0.pathFrom(2);
    Path   subPath6 = path0.pathFrom(3);

    assertEquals("The first sub-path is wrong (a).", path1, subPath1a);
    assertEquals("The first sub-path is wrong (b).", path1, subPath1b);
    assertEquals("The second sub-path is wrong.", path2, subPath2);
    assertEquals("The third sub-path is wrong.", path3, subPath3);
    assertEquals("The fourth sub-path is wrong (a).", path4, subPath4a);
    assertEquals("The fourth sub-path is wrong (b).", path4, subPath4b);
    assertEquals("The fifth sub-path is wrong.", path5, subPath5);
    assertEquals("The sixth sub-path is wrong.", path6, subPath6);
    // Sizes are checked as well as equality, and each follows from the indices: pathFrom(1) on
    // three steps keeps 3 - 1 = 2, pathTo(1) keeps 1.
    assertEquals("The size of the first sub-path is wrong (a).", 3,
                 subPath1a.size());
    assertEquals("The size of the first sub-path is wrong (b).", 3,
                 subPath1b.size());
    assertEquals("The size of the second sub-path is wrong.", 1,
                 subPath2.size());
    assertEquals("The size of the third sub-path is wrong.", 2,
                 subPath3.size());
    assertEquals("The size of the fourth sub-path is wrong (a).", 0,
                 subPath4a.size());
    assertEquals("The size of the fourth sub-path is wrong (b).", 0,
                 subPath4b.size());
    assertEquals("The size of the fifth sub-path is wrong.", 1,
                 subPath5.size());
    assertEquals("The size of the sixth sub-path is wrong.", 0,
                 subPath6.size());

    // exception: path too long
    try {
      // path1 has three steps, so an end of 4 runs past the last step and must raise
      // IndexOutOfBoundsException.
      path1.pathTo(4);
      fail("The expected exception was not thrown ('to 4').");
    } catch (IndexOutOfBoundsException e) {
      // good exception
    } catch (Exception e) {
      fail("The wrong exception type was thrown ('to 4'): " + e.toString());
    }

    // exception: negative index
    try {
      // A negative start must raise IndexOutOfBoundsException, even though pathTo(-1) above
      // returned an empty path.
      path1.pathFrom(-1);
      fail("The expected exception was not thrown ('from -1').");
    } catch (IndexOutOfBoundsException e) {
      // good exception
    } catch (Exception e) {
      fail("The wrong exception type was thrown ('from -1'): " + e.toString());
    }
  }

  /**
   * Tests the hash code of a path.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testHashCode() throws Exception {
    // The root path has no steps and hashes to 0, which fits a hash formed by summing step hashes
    // from a starting value of 0.
    assertEquals("Hash code for empty path is wrong.", 0,
                 new DefaultPath(new String[] { "/" }).hashCode());
    // The path hash must equal the plain sum of its step hashes: for "/a/b[c]" that is hash("a") +
    // hash("b[c]"). A sum ignores order, so the same steps in another order hash alike, which is
    // allowed because equal hashes do not require equal paths.
    assertEquals("Hash code for path is wrong.",
                 new DefaultPath(new String[] { "/a/b[c]" }).hashCode(),
                 (new DefaultStep("a")).hashCode() +
                 (new DefaultStep("b[c]")).hashCode());
  }

  /**
   * Tests the application of a numeric index to a path.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testApplyIndexNumeric() throws Exception {

    // path1 is empty, path2 has no predicates, path3 has an empty predicate as the second
    // predicate of step 1, and path4 has empty predicates in steps 1 and 3 and a filled one in
    // step 2.
    Path   path1 = new DefaultPath(new String[] { "" });
    Path   path2 = new DefaultPath(new String[] { "/a/b" });
    Path   path3 = new DefaultPath(new String[] { "/a/b[hello][]" });
    Path   path4 = new DefaultPath(new String[] { "/a/b[]/c[hello]/d[]" });
    Path   newPath;

    // set path index for paths where no edit should happen
    newPath = path1.applyIndex(0, 42, false);
    // With the last argument false, the index names one step; an empty path has no steps, so
    // indexes 0, 99 and -99 all leave it as "/" without an exception.
    assertEquals("The path is wrong.", "/", newPath.toString());
    newPath = path1.applyIndex(99, 42, false);
    assertEquals("The path is wrong.", "/", newPath.toString());
    newPath = path1.applyIndex(-99, 42, false);
    assertEquals("The path is wrong.", "/", newPath.toString());

    // path2 has no empty predicate to fill, so no index changes it.
    newPath = path2.applyIndex(0, 42, false);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());
    newPath = path2.applyIndex(1, 42, false);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());
    newPath = path2.applyIndex(99, 42, false);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());

    // no hit, first step
    newPath = path3.applyIndex(0, 42, false);
    // Step 0 ("a") has no empty predicate, and with false only the named step is looked at, so
    // nothing changes.
    assertEquals("The path is wrong.", "/a/b[hello][]", newPath.toString());

    // set path index for single predicate
    newPath = path3.applyIndex(1, 42, false);
    // Step 1 is "b[hello][]"; its empty second predicate takes 42 while "hello" stays, giving
    // "b[hello][42]".
    assertEquals("The path is wrong.", "/a/b[hello][42]", newPath.toString());
    // The stored predicate must be an Integer, not the text "42", so a numeric index keeps its
    // number type even though toString renders both alike.
    assertEquals("The predicate type is wrong.",
                 Integer.class.getName(),
                 newPath.getStep(1).getPredicate(1).getClass().getName());

    // no hit, last step
    newPath = path3.applyIndex(2, 42, false);
    assertEquals("The path is wrong.", "/a/b[hello][]", newPath.toString());

    // no hit, first step
    newPath = path4.applyIndex(0, 42, false);
    // Step 0 has no empty predicate, so the path stays unchanged.
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[]",
                 newPath.toString());

    // set path index for first predicate of multiple
    newPath = path4.applyIndex(1, 42, false);
    // Step 1 "b[]" has one empty predicate, which takes the value.
    assertEquals("The path is wrong.", "/a/b[42]/c[hello]/d[]",
                 newPath.toString());

    // no hit, middle step
    newPath = path4.applyIndex(2, 42, false);
    // Step 2 "c[hello]" has only a filled predicate, so with false nothing changes even though
    // step 3 has an empty one.
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[]",
                 newPath.toString());

    // set path index for first predicate in last step
    newPath = path4.applyIndex(3, 42, false);
    // Step 3 is the last step; its empty predicate takes 42 at predicate index 0.
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[42]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 Integer.class.getName(),
                 newPath.getStep(3).getPredicate(0).getClass().getName());

    // no hit, last step
    newPath = path4.applyIndex(4, 42, false);
    // Index 4 is past the last of the four steps, so the path comes back unchanged rather than
    // throwing.
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[]",
                 newPath.toString());

// append index for paths where no edit should happen
    newPath = path1.applyIndex(0, 42, true);
    // With the last argument true, empty and predicate-free paths still stay unchanged for every
    // index, including negative ones.
    assertEquals("The path is wrong.", "/", newPath.toString());
    newPath = path1.applyIndex(99, 42, true);
    assertEquals("The path is wrong.", "/", newPath.toString());
    newPath = path1.applyIndex(-99, 42, true);
    assertEquals("The path is wrong.", "/", newPath.toString());

    newPath = path2.applyIndex(0, 42, true);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());
    newPath = path2.applyIndex(1, 42, true);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());
    newPath = path2.applyIndex(99, 42, true);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());

    // fill existing empty predicate, first step
    newPath = path3.applyIndex(0, 42, true);
    // With true, step 0 has no empty predicate, yet the expected result fills step 1: the search
    // runs forward from the given step to the first step holding an empty predicate.
    assertEquals("The path is wrong.", "/a/b[hello][42]", newPath.toString());
    assertEquals("The predicate type is wrong.",
                 Integer.class.getName(),
                 newPath.getStep(1).getPredicate(1).getClass().getName());

    // fill existing empty predicate
    newPath = path3.applyIndex(1, 42, true);
    assertEquals("The path is wrong.", "/a/b[hello][42]", newPath.toString());
    assertEquals("The predicate type is wrong.",
                 Integer.class.getName(),
                 newPath.getStep(1).getPredicate(1).getClass().getName());

    // no hit, last step
    newPath = path3.applyIndex(2, 42, true);
    // Index 2 equals path3's size, so no step is left to search and nothing changes.
    assertEquals("The path is wrong.", "/a/b[hello][]", newPath.toString());

    // insert into existing predicate, first position
    newPath = path4.applyIndex(0, 42, true);
    // Indexes 0 and 1 both reach "b[]" at step 1, the first step with an empty predicate from
    // either start.
    assertEquals("The path is wrong.", "/a/b[42]/c[hello]/d[]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 Integer.class.getName(),
                 newPath.getStep(1).getPredicate(0).getClass().getName());

    // insert into existing predicate, second position
    newPath = path4.applyIndex(1, 42, true);
    assertEquals("The path is wrong.", "/a/b[42]/c[hello]/d[]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 Integer.class.getName(),
                 newPath.getStep(1).getPredicate(0).getClass().getName());

    // insert predicate into step, first step in list
    newPath = path4.applyIndex(2, 42, true);
    // From index 2 the search passes "c[hello]", whose only predicate is filled, and lands on
    // "d[]" at step 3; with false the same index changed nothing.
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[42]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 Integer.class.getName(),
                 newPath.getStep(3).getPredicate(0).getClass().getName());

    // insert predicate, last step in list
    newPath = path4.applyIndex(3, 42, true);
    // Starting at step 3 hits "d[]" directly.
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[42]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 Integer.class.getName(),
                 newPath.getStep(3).getPredicate(0).getClass().getName());

    // no hit, last step
    newPath = path4.applyIndex(4, 42, true);
    // Index 4 is past the end, so there is nothing to search and the path is unchanged.
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[]",
                 newPath.toString());
  }

  /**
   * Tests the application of an object index to a path.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testApplyIndexObject() throws Exception {

    // Same paths and indexes as the numeric test, but the value is the String "idx", so the type
    // checks expect String instead of Integer.
    Path   path1 = new DefaultPath(new String[] { "" });
    Path   path2 = new DefaultPath(new String[] { "/a/b" });
    Path   path3 = new DefaultPath(new String[] { "/a/b[hello][]" });
    Path   path4 = new DefaultPath(new String[] { "/a/b[]/c[hello]/d[]" });
    Path   newPath;

    // set path index for paths and indices where no edit should happen
    newPath = path1.applyIndex(0, "idx", false);
    assertEquals("The path is wrong.", "/", newPath.toString());
    newPath = path1.applyIndex(99, "idx", false);
    assertEquals("The path is wrong.", "/", newPath.toString());
    newPath = path1.applyIndex(-99, "idx", false);
    assertEquals("The path is wrong.", "/", newPath.toString());

    newPath = path2.applyIndex(0, "idx", false);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());
    newPath = path2.applyIndex(1, "idx", false);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());
    newPath = path2.applyIndex(99, "idx", false);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());

    // no hit, first step
    newPath = path3.applyIndex(0, "idx", false);
    assertEquals("The path is wrong.", "/a/b[hello][]", newPath.toString());

    // set path index for single predicate
    newPath = path3.applyIndex(1, "idx", false);
    // "hello" stays as the first predicate of step 1 and "idx" fills the second, giving
    // "b[hello][idx]".
    assertEquals("The path is wrong.", "/a/b[hello][idx]",
                 newPath.toString());
    // The value is stored as given, so its class stays String.
    assertEquals("The predicate type is wrong.",
                 String.class.getName(),
                 newPath.getStep(1).getPredicate(1).getClass().getName());

    // no hit, last step
    newPath = path3.applyIndex(2, "idx", false);
    assertEquals("The path is wrong.", "/a/b[hello][]", newPath.toString());

    // no hit, first step
    newPath = path4.applyIndex(0, "idx", false);
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[]",
                 newPath.toString());

    // set path index for first predicate of multiple
    newPath = path4.applyIndex(1, "idx", false);
    assertEquals("The path is wrong.", "/a/b[idx]/c[hello]/d[]",
                 newPath.toString());

    // no hit, middle step
    newPath = path4.applyIndex(2, "idx", false);
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[]",
                 newPath.toString());

    // set path index for first predicate in last step
    newPath = path4.applyIndex(3, "idx", false);
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[idx]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 String.class.getName(),
                 newPath.getStep(3).getPredicate(0).getClass().getName());

    // no hit, last step
    newPath = path4.applyIndex(4, "idx", false);
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[]",
                 newPath.toString());

    // append index for paths where no edit should happen
    newPath = path1.applyIndex(0, "idx", true);
    assertEquals("The path is wrong.", "/", newPath.toString());
    newPath = path1.applyIndex(99, "idx", true);
    assertEquals("The path is wrong.", "/", newPath.toString());
    newPath = path1.applyIndex(-99, "idx", true);
    assertEquals("The path is wrong.", "/", newPath.toString());

    newPath = path2.applyIndex(0, "idx", true);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());
    newPath = path2.applyIndex(1, "idx", true);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());
    newPath = path2.applyIndex(99, "idx", true);
    assertEquals("The path is wrong.", "/a/b", newPath.toString());

    // fill existing empty predicate, first step
    newPath = path3.applyIndex(0, "idx", true);
    // As in the numeric case, true searches forward from step 0 and fills the empty predicate in
    // step 1.
    assertEquals("The path is wrong.", "/a/b[hello][idx]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 String.class.getName(),
                 newPath.getStep(1).getPredicate(1).getClass().getName());

    // fill existing empty predicate
    newPath = path3.applyIndex(1, "idx", true);
    assertEquals("The path is wrong.", "/a/b[hello][idx]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 String.class.getName(),
                 newPath.getStep(1).getPredicate(1).getClass().getName());

    // no hit, last step
    newPath = path3.applyIndex(2, "idx", true);
    assertEquals("The path is wrong.", "/a/b[hello][]", newPath.toString());

    // insert into existing predicate, first position
    newPath = path4.applyIndex(0, "idx", true);
    assertEquals("The path is wrong.", "/a/b[idx]/c[hello]/d[]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 String.class.getName(),
                 newPath.getStep(1).getPredicate(0).getClass().getName());

    // insert into existing predicate, second position
    newPath = path4.applyIndex(1, "idx", true);
    assertEquals("The path is wrong.", "/a/b[idx]/c[hello]/d[]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 String.class.getName(),
                 newPath.getStep(1).getPredicate(0).getClass().getName());

    // insert predicate into step, first step in list
    newPath = path4.applyIndex(2, "idx", true);
    // From step 2 the search passes the filled "c[hello]" and fills "d[]".
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[idx]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 String.class.getName(),
                 newPath.getStep(3).getPredicate(0).getClass().getName());

    // insert predicate, last step in list
    newPath = path4.applyIndex(3, "idx", true);
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[idx]",
                 newPath.toString());
    assertEquals("The predicate type is wrong.",
                 String.class.getName(),
                 newPath.getStep(3).getPredicate(0).getClass().getName());

    // no hit, last step
    newPath = path4.applyIndex(4, "idx", true);
    assertEquals("The path is wrong.", "/a/b[]/c[hello]/d[]",
                 newPath.toString());

    // test null identifier with otherwise unchanged paths
    newPath = path1.applyIndex(0, null, false);
    // A null value on a call that changes nothing, since index 0 with false is a no-hit case for
    // all four paths, must return the very same object; assertSame checks identity, not equality.
    assertSame("The path object should be the same", path1, newPath);
    newPath = path2.applyIndex(0, null, false);
    assertSame("The path object should be the same", path2, newPath);
    newPath = path3.applyIndex(0, null, false);
    assertSame("The path object should be the same", path3, newPath);
    newPath = path4.applyIndex(0, null, false);
    assertSame("The path object should be the same", path4, newPath);
  }

  /**
   * Tests whether paths can be correctly serialized and de-serialized.
   *
   * @throws  Exception  exception thrown by test code
   */
  public void testSerialization() throws Exception {
    // Writes a path whose last step has two predicates into an in-memory byte buffer and reads it
    // back, so no files are needed.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream    oos = new ObjectOutputStream(baos);

    oos.writeObject(new DefaultPath(new String[] { "/a/b/c[d][e]" }));
    // Closing the object stream flushes its buffered data into baos before toByteArray copies the
    // bytes; without it the read could see an incomplete stream.
    oos.close();

    ByteArrayInputStream   bais = new ByteArrayInputStream(baos.toByteArray());
    ObjectInputStream      ois = new ObjectInputStream(bais);
    Object                 object = ois.readObject();

    ois.close();

    assertNotNull("The object is null.", object);
    // The class name is compared exactly, so the round trip must restore a DefaultPath itself and
    // not a subclass or some other object.
    assertEquals("The object is the wrong type.",
                 DefaultPath.class.getName(), object.getClass().getName());
    // Equality with a freshly parsed copy shows that every step and both predicates survive
    // serialization.
    assertEquals("The path is wrong.",
                 new DefaultPath(new String[] { "/a/b/c[d][e]" }), object);
  }
}

/*
 * Exercises DefaultStep, a path step parsed from text into a trimmed selector followed by zero or
 * more bracketed predicates. The tests cover its constructor, predicate access, iteration,
 * equality, hashing, applyIndex and toString. Each test builds steps from literal strings and
 * checks the parsed selector and predicate list, including null, blank and malformed input.
 * AlienStep is a fixed Step of another class with the same selector and predicates as "a[x][...]",
 * which lets the equality test compare across implementations. The tests share no state; each
 * creates its own steps.
 */
package norvora.util.common.path;

import norvora.omega3.test.framework.assertion.Omega3Assert;

import java.util.Iterator;

/**
 * Inherits the assertion methods used below, including assertNotEquals, from Omega3Assert.
 */
public class DefaultStepTestCase extends Omega3Assert {

  /**
   * Null, empty and whitespace-only input all give an empty selector and no predicates. Other
   * input is trimmed only at its ends.
   */
  public void testCreationWithoutPredicates() throws Exception {

    // A null string is accepted without an exception and treated like empty input.
    Step step = new DefaultStep(null);
    
    assertEquals("Selector for null step is wrong.", "", step.getSelector());
    assertEquals("Predicates for null step are wrong.", 0, step.size());
    
    step = new DefaultStep("");
    assertEquals("Selector for empty step is wrong.", "", step.getSelector());
    assertEquals("Predicates for empty step are wrong.", 0, step.size());

    // The tab and spaces trim away completely, so the selector is "" just as for empty input.
    step = new DefaultStep("\t  ");
    assertEquals("Selector for blank step is wrong.", "", step.getSelector());
    assertEquals("Predicates for blank step are wrong.", 0, step.size());

    step = new DefaultStep("hello");
    assertEquals("Selector for step is wrong.", "hello", step.getSelector());
    assertEquals("Predicates for step are wrong.", 0, step.size());

    // Only the leading space and the trailing space and newline are removed; the double space
    // inside "hello  world" is kept.
    step = new DefaultStep(" hello  world \n");
    assertEquals("Selector for step with w-s is wrong.", "hello  world",
        step.getSelector());
    assertEquals("Predicates for step with w-s are wrong.", 0, step.size());
  }
    
  /**
   * The selector is the text before the first "[" and each bracket pair adds one predicate whose
   * content is trimmed. An empty pair still counts as a predicate holding "".
   */
  public void testCreationWithValidPredicates() throws Exception {

    Step step;

    // With nothing before the brackets the selector is "", yet the empty pair still makes size 1.
    step = new DefaultStep("[]");
    assertEquals("Selector for empty step is wrong.", "", step.getSelector());
    assertEquals("Predicates for empty step are wrong.", 1, step.size());
    assertEquals("First predicate for empty step is wrong.", "",
        step.getPredicate(0));

    step = new DefaultStep("hello[]");
    assertEquals("Selector for empty predicate is wrong.", "hello",
        step.getSelector());
    assertEquals("Predicates for empty predicate are wrong.", 1, step.size());
    assertEquals("First predicate for empty predicates is wrong.", "",
        step.getPredicate(0));

    // Whitespace around the brackets and inside them, including the carriage return, trims away,
    // leaving one empty predicate.
    step = new DefaultStep("  [ \r ]  ");
    assertEquals("Selector for blank step is wrong.", "", step.getSelector());
    assertEquals("Predicates for blank step are wrong.", 1, step.size());
    assertEquals("First predicate for blank step is wrong.", "",
        step.getPredicate(0));

    step = new DefaultStep("a[  ]");
    assertEquals("Selector for blank predicate is wrong.", "a",
        step.getSelector());
    assertEquals("Predicates for blank predicate are wrong.", 1, step.size());
    assertEquals("First predicate for blank predicate is wrong.", "",
        step.getPredicate(0));

    // Predicates keep source order and come back as strings, so index 0 is "" and index 1 is the
    // text "42", not a number.
    step = new DefaultStep("hello[][42]");
    assertEquals("Selector for step is wrong.", "hello", step.getSelector());
    assertEquals("Predicates for step are wrong.", 2, step.size());
    assertEquals("First predicate for step is wrong.", "", step.getPredicate(0));
    assertEquals("Second predicate for for step is wrong.", "42",
        step.getPredicate(1));

    // Whitespace between the selector and the first bracket and between brackets is dropped, but
    // "4  2" keeps its inner spaces.
    step = new DefaultStep(" hello  world\n [ 4  2 ] [39] ");
    assertEquals("Selector for step with w-s is wrong.", "hello  world",
        step.getSelector());
    assertEquals("Predicates for step with w-s are wrong.", 2, step.size());
    assertEquals("First predicate for step with w-s is wrong.", "4  2",
        step.getPredicate(0));
    assertEquals("Second predicate for step with w-s is wrong.", "39",
        step.getPredicate(1));

    // Builds "hello[1][2][3][4][5][6][7]" to check that a longer run of predicates parses, seven
    // here.
    String longStep = "hello";
    int i;

    // The loop runs i from 0 to 6 and appends i + 1, so the first pass adds "[1]" and the last
    // adds "[7]".
    for (i = 0; i < 7; i++) {
      longStep += "[" + (i + 1) + "]";
    }

    step = new DefaultStep(longStep);

    assertEquals("Selector for step is wrong.", "hello", step.getSelector());
    assertEquals("Predicates for step are wrong.", 7, step.size());

    // The predicate at index i must be the string of i + 1; for example, index 0 holds "1".
    for (i = 0; i < 7; i++) {
      assertEquals("Predicate at index " + i + " of step is wrong.", "" + (i + 1),
          step.getPredicate(i));
    }
  }

  /**
   * Tests the predicate bean iterator.
   * 
   * @throws Exception an unexpected error has occured. 
   */
  public void testPredicateIterator() throws Exception {

    // The iterator walks the predicates only, not the selector, so "x" with no brackets yields an
    // empty iterator.
    DefaultStep step = new DefaultStep("x");
    Iterator<Object> i = step.iterator();

    assertFalse("Iterator is not empty.", i.hasNext());

    step = new DefaultStep("x[1]");
    i = step.iterator();

    assertTrue("Iterator is empty.", i.hasNext());
    assertEquals("Step is wrong.", "1", i.next());
    assertFalse("Iterator is not empty.", i.hasNext());

    // Two predicates come out in source order, "1" then "2", and then hasNext turns false.
    step = new DefaultStep("x[1][2]");
    i = step.iterator();

    assertTrue("Iterator is empty.", i.hasNext());
    assertEquals("Step is wrong.", "1", i.next());
    assertTrue("Iterator is empty.", i.hasNext());
    assertEquals("Step is wrong.", "2", i.next());
    assertFalse("Iterator is not empty.", i.hasNext());
  }

  /**
   * The malformed cases are an unclosed "[", a "]" with no opener, a "[" nested inside an open
   * predicate, and text after a closing bracket. Each must raise IllegalArgumentException; any
   * other exception type counts as a failure.
   */
  public void testCreationWithInvalidPredicates() throws Exception {

    try { 
      // A lone "[" opens a predicate that never closes.
      new DefaultStep("[");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      // A lone "]" closes a predicate that was never opened.
      new DefaultStep("]");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("hello[");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("hello]");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      // The second "]" comes after the predicate "b" is already closed.
      new DefaultStep("a[b]]");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      // The trailing "[" opens a second predicate that never closes.
      new DefaultStep("a[b][");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      // A "[" inside the still-open predicate "b" is rejected rather than treated as nesting.
      new DefaultStep("a[b[]");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("a[b][c");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      // Text after the last "]" is neither selector nor predicate, so "c" is rejected.
      new DefaultStep("a[b]c");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      // Text between brackets is rejected even when a valid predicate follows it.
      new DefaultStep("a[b]c[d]");
      fail("Expected an exception.");
    } catch (IllegalArgumentException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }
  }

  /**
   * The expected equality compares the trimmed selector and the predicates in order. An Integer
   * predicate equals its string form, and a DefaultStep can equal a Step of another class with the
   * same selector and predicates.
   */
  public void testEquality() throws Exception {

    // Null and " " both parse to an empty selector with no predicates, so the two steps are equal.
    assertEquals("Steps should be equal (null or empty).", 
        new DefaultStep(null), new DefaultStep(" "));

    // A step never equals a plain String, even though testHashCode expects DefaultStep("") and ""
    // to have the same hash code.
    assertNotEquals("Steps should not be equal (wrong type).", 
        new DefaultStep(""), "");

    assertEquals("Steps should be equal (trimmed selectors).", 
        new DefaultStep(" a "), new DefaultStep("a"));

    // applyIndex fills the empty predicate of "a[]" with "b", giving the same predicates as
    // "a[b]".
    assertEquals("Steps should be equal (same predicates with applyIndex).", 
        new DefaultStep("a[]").applyIndex("b"),
        new DefaultStep("a[b]"));

    // "a" has no empty predicate for applyIndex to fill, so it stays "a" and has one predicate
    // fewer than "a[b]".
    assertNotEquals("Steps should not be equal (same predicates with no empty predicate).", 
        new DefaultStep("a").applyIndex("b"),
        new DefaultStep("a[b]"));

    assertNotEquals("Steps should not be equal (same predicates with applyIndex).", 
        new DefaultStep("a[]").applyIndex("b"),
        new DefaultStep("a[c]"));

    assertEquals("Steps should be equal (same predicates when trimmed).", 
        new DefaultStep("a [ b ]"), new DefaultStep("a[b]"));

    assertNotEquals("Steps should not be equal (different predicates).", 
        new DefaultStep("a[b]"), new DefaultStep("a[c]"));
 
    assertEquals("Steps should be equal (same 2 predicates).", 
        new DefaultStep("a[b][c]"), new DefaultStep("a[b][c]"));

    // The same predicates in a different order make the steps unequal.
    assertNotEquals("Steps should not be equal (same predicates, wrong order).", 
        new DefaultStep("a[c][b]"), new DefaultStep("a[b][c]"));

    // The steps differ in size, 2 against 1, so they are unequal even though the shared prefix
    // matches.
    assertNotEquals("Steps should not be equal (different size).", 
        new DefaultStep("a[b][c]"), new DefaultStep("a[b]"));

    assertFalse("Steps should not be equal (null object).", 
        new DefaultStep(null).equals(null));

    // applyIndex(1) stores Integer 1, and the test expects it to compare equal to the parsed
    // string "1".
    assertEquals("Steps should be equal (different predicate types).", 
        new DefaultStep("a[]").applyIndex(1), new DefaultStep("a[1]"));

    // AlienStep reports selector "a" and predicates "x" and its argument, so with "1" it lines up
    // with "a[x][1]".
    assertEquals("Steps should be equal.", 
        new DefaultStep("a[x][1]"), new AlienStep("1"));

    // The same match with an Integer 1 as the second predicate relies on the Integer-to-string
    // equality seen above.
    assertEquals("Steps should be equal.", 
        new DefaultStep("a[x][1]"), new AlienStep(new Integer(1)));

    // Three predicates against AlienStep's fixed two makes the steps unequal.
    assertNotEquals("Steps should not be equal.", 
        new DefaultStep("a[x][1][2]"), new AlienStep("1"));

    assertNotEquals("Steps should not be equal.", 
        new DefaultStep("a[x][1]"), new AlienStep("2"));

    // A null second predicate does not match "1".
    assertNotEquals("Steps should not be equal.", 
        new DefaultStep("a[x][1]"), new AlienStep(null));
  } 

  /**
   * The expected hash code is the String hash code of the trimmed selector plus that of each
   * predicate. Equal steps therefore hash alike, and a step without predicates hashes like its
   * selector string.
   */
  public void testHashCode() throws Exception {

    assertEquals("Hash codes should be equal (just empty selectors).", 
        new DefaultStep(null).hashCode(),
        new DefaultStep(" ").hashCode());

    assertEquals("Hash codes should be equal (just selectors).", 
        new DefaultStep("hello").hashCode(),
        new DefaultStep(" hello ").hashCode());

    // The hash codes match even though the step and the String are not equal, as testEquality
    // shows.
    assertEquals("Hash codes should be equal (empty selector to empty string).", 
        new DefaultStep("").hashCode(),
        "".hashCode());

    assertEquals("Hash codes should be equal (selector to string).", 
        new DefaultStep(" hello ").hashCode(),
        "hello".hashCode());

    // Both predicates trim to "", so the two steps hash alike.
    assertEquals("Hash codes should be equal (empty predicates).", 
        new DefaultStep("a []").hashCode(),
        new DefaultStep("a[  ]").hashCode());

    assertEquals("Hash codes should be equal (with predicates).", 
        new DefaultStep("a [b][ c ]  ").hashCode(),
        new DefaultStep("a[ b ][c]").hashCode());

    // Worked case: "a [b][ c ]  " trims to the selector "a" and the predicates "b" and "c", so its
    // hash is "a".hashCode() + "b".hashCode() + "c".hashCode().
    assertEquals("Hash codes should be equal (predicates to sum of strings).", 
        new DefaultStep("a [b][ c ]  ").hashCode(),
        "a".hashCode() + "b".hashCode() + "c".hashCode());

    // The Integer 1 predicate must hash like the string "1"; this keeps hashing consistent with
    // the equality expected in testEquality.
    assertEquals("Hash codes should be equal (different predicate types).", 
        new DefaultStep("a[]").applyIndex(1).hashCode(),
        new DefaultStep("a[1]").hashCode());
  }

  /**
   * getPredicate accepts only indexes from 0 to size() - 1. A negative index, or one equal to
   * size, raises IndexOutOfBoundsException; for example, "a[b][c]" has size 2, so both -1 and 2
   * fail.
   */
  public void testSizeAndBounds() throws Exception {

    assertEquals("Step size of empty step is wrong.", 0,
        new DefaultStep(null).size());

    try { 
      // "" has no predicates, so even index 0 is out of range.
      new DefaultStep("").getPredicate(0);
      fail("Expected an exception.");
    } catch (IndexOutOfBoundsException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("").getPredicate(-1);
      fail("Expected an exception.");
    } catch (IndexOutOfBoundsException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("").getPredicate(1);
      fail("Expected an exception.");
    } catch (IndexOutOfBoundsException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("a[b]").getPredicate(-1);
      fail("Expected an exception.");
    } catch (IndexOutOfBoundsException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("a[b]").getPredicate(1);
      fail("Expected an exception.");
    } catch (IndexOutOfBoundsException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("a[b][c]").getPredicate(-1);
      fail("Expected an exception.");
    } catch (IndexOutOfBoundsException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }

    try { 
      new DefaultStep("a[b][c]").getPredicate(2);
      fail("Expected an exception.");
    } catch (IndexOutOfBoundsException err) {
      // Good. 
    } catch (Exception err) { 
      fail("Wrong type of exception: " + err);
    }
  }

  /**
   * applyIndex(int) fills the first empty predicate with an Integer. A step with no empty
   * predicate, or with no predicates at all, keeps its predicates as they were.
   */
  public void testApplyIndexNumeric() throws Exception {

    Step step1, step2, step3, step4, step5;

    step1 = new DefaultStep("[]");
    step2 = new DefaultStep("a[]");
    step3 = new DefaultStep(null);
    step4 = new DefaultStep("a[hello][]");
    step5 = new DefaultStep("a[hello]");

    Step newStep;

    newStep = step1.applyIndex(42);
    assertEquals("The step size is wrong.", 1, newStep.size());
    // The stored predicate is an Integer, not its string form, yet toString prints it as "[42]"
    // with an empty selector.
    assertEquals("The first predicate is the wrong type.",
        Integer.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The predicate value is wrong.",
        Integer.valueOf(42), newStep.getPredicate(0));
    assertEquals("The step is wrong.", "[42]", newStep.toString());

    newStep = step2.applyIndex(42);
    assertEquals("The step size is wrong.", 1, newStep.size());
    assertEquals("The first predicate is the wrong type.",
        Integer.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The predicate value is wrong.",
        Integer.valueOf(42), newStep.getPredicate(0));
    assertEquals("The step is wrong.", "a[42]", newStep.toString());

    // The null step has no predicate slot, so 42 is dropped and the result stays empty.
    newStep = step3.applyIndex(42);
    assertEquals("The step size is wrong.", 0, newStep.size());
    assertEquals("The step is wrong.", "", newStep.toString());

    // Index 0 already holds "hello", so the first empty predicate is at index 1 and takes 42.
    newStep = step4.applyIndex(42);
    assertEquals("The step size is wrong.", 2, newStep.size());
    assertEquals("The second predicate is the wrong type.",
        Integer.class.getName(), newStep.getPredicate(1).getClass().getName());
    assertEquals("The predicate value is wrong.",
        Integer.valueOf(42), newStep.getPredicate(1));
    assertEquals("The step is wrong.", "a[hello][42]", newStep.toString());

    // "a[hello]" has no empty predicate, so 42 is dropped and "hello" stays a String.
    newStep = step5.applyIndex(42);
    assertEquals("The step size is wrong.", 1, newStep.size());
    assertEquals("The first predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The predicate value is wrong.",
        "hello", newStep.getPredicate(0));
    assertEquals("The step is wrong.", "a[hello]", newStep.toString());
  }

  /**
   * applyIndex(Object) fills only the first empty predicate per call, so "a[][]" needs two calls
   * to become "a[x][y]". A null index returns the receiver itself for every kind of step tested.
   */
  public void testApplyIndexObject() throws Exception {

    Step step1, step2, step3, step4, step5, step6;

    step1 = new DefaultStep("[]");
    step2 = new DefaultStep("a[]");
    step3 = new DefaultStep(null);
    step4 = new DefaultStep("a[hello][]");
    step5 = new DefaultStep("a[hello]");
    step6 = new DefaultStep("a[][]");

    Step newStep;

    newStep = step1.applyIndex("world");
    assertEquals("The step size is wrong.", 1, newStep.size());
    assertEquals("The first predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The predicate value is wrong.",
        "world", newStep.getPredicate(0));
    assertEquals("The step is wrong.", "[world]", newStep.toString());

    newStep = step2.applyIndex("world");
    assertEquals("The step size is wrong.", 1, newStep.size());
    assertEquals("The first predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The predicate value is wrong.",
        "world", newStep.getPredicate(0));
    assertEquals("The step is wrong.", "a[world]", newStep.toString());

    newStep = step3.applyIndex("world");
    assertEquals("The step size is wrong.", 0, newStep.size());
    assertEquals("The step is wrong.", "", newStep.toString());

    newStep = step4.applyIndex("world");
    assertEquals("The step size is wrong.", 2, newStep.size());
    assertEquals("The first predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The second predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(1).getClass().getName());
    assertEquals("The predicate value is wrong.",
        "hello", newStep.getPredicate(0));
    assertEquals("The predicate value is wrong.",
        "world", newStep.getPredicate(1));
    assertEquals("The step is wrong.", "a[hello][world]", newStep.toString());

    newStep = step5.applyIndex("world");
    assertEquals("The step size is wrong.", 1, newStep.size());
    assertEquals("The first predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The predicate value is wrong.",
        "hello", newStep.getPredicate(0));
    assertEquals("The step is wrong.", "a[hello]", newStep.toString());

    // Only the first of the two empty predicates is filled, leaving "a[x][]".
    newStep = step6.applyIndex("x");
    assertEquals("The step size is wrong.", 2, newStep.size());
    assertEquals("The first predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The predicate value is wrong.",
        "x", newStep.getPredicate(0));
    assertEquals("The step is wrong.", "a[x][]", newStep.toString());

    // The second call skips the filled "x" and fills the remaining empty predicate with "y".
    newStep = newStep.applyIndex("y");
    assertEquals("The step size is wrong.", 2, newStep.size());
    assertEquals("The first predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(0).getClass().getName());
    assertEquals("The first predicate value is wrong.",
        "x", newStep.getPredicate(0));
    assertEquals("The second predicate is the wrong type.",
        String.class.getName(), newStep.getPredicate(1).getClass().getName());
    assertEquals("The second predicate value is wrong.",
        "y", newStep.getPredicate(1));
    assertEquals("The step is wrong.", "a[x][y]", newStep.toString());

    // assertSame checks identity: with a null index applyIndex returns this exact step, not an
    // equal copy.
    assertSame("The step object should be the same",
        step1, step1.applyIndex(null));
    assertSame("The step object should be the same",
        step2, step2.applyIndex(null));
    assertSame("The step object should be the same",
        step3, step3.applyIndex(null));
    assertSame("The step object should be the same",
        step4, step4.applyIndex(null));
    assertSame("The step object should be the same",
        step5, step5.applyIndex(null));
    assertSame("The step object should be the same",
        step6, step6.applyIndex(null));
  }

  /**
   * toString rebuilds the trimmed selector followed by each trimmed predicate in brackets, with no
   * whitespace between them. An empty predicate prints as "[]" and inner spaces such as in "c d"
   * stay.
   */
  public void testToString() throws Exception {

    assertEquals("Step string is wrong (trim with no predicate).", "a",
        new DefaultStep(" a ").toString());

    assertEquals("Step string is wrong (trim with empty predicate).", "a[]",
        new DefaultStep(" a [  ]").toString());

    assertEquals("Step string is wrong (trim).", "a[b]",
        new DefaultStep(" a [ b ]").toString());

    assertEquals("Step string is wrong (trim 2 predicates).", "a[b][c d]",
        new DefaultStep(" a [ b ] [c d ]").toString());
  }

  /**
   * Step implemented by someone else.
   */
  protected static class AlienStep implements Step {

    /**
     * Returned as the predicate at index 1; it may be null, which the equality test uses for a
     * mismatch.
     */
    private final Object secondPredicate; 

    public AlienStep(final Object secondPredicate) {
      this.secondPredicate = secondPredicate;
    }

    /**
     * Both applyIndex overloads ignore their argument and return this unchanged.
     */
    public Step applyIndex(int indexValue) {
      return this;
    }

    public Step applyIndex(Object indexObject) {
      return this;
    }

    /**
     * Index 0 always gives "x" and index 1 gives the constructor argument. Any other index,
     * negative or not, throws, which matches size() of 2.
     */
    public Object getPredicate(int index) throws
    IndexOutOfBoundsException {
      switch (index) {
      case 0:
        return "x";

      case 1:
        return secondPredicate;

      default:
        throw new IndexOutOfBoundsException();
      }
    }

    /**
     * The fixed selector "a" lets this step line up with DefaultStep("a[x][...]") in testEquality.
     */
    public String getSelector() {
      return "a";
    }

    public int size() {
      return 2;
    }
  }
}

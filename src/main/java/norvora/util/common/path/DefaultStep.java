package norvora.util.common.path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * An immutable step parsed from text such as <code>name[1][x]</code>. The
 * selector and each predicate are trimmed; an empty predicate
 * (<code>[]</code>) can later be filled with {@link #applyIndex(Object)}.
 */
public class DefaultStep implements Step, Iterable<Object>, java.io.Serializable {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /** The selector. */
  private final String selector;

  /** The predicates (trimmed Strings, or applied index objects). */
  private final ArrayList<Object> predicates;

  /**
   * Parses a step.
   * 
   * @param step The step text (null for an empty step).
   * @throws IllegalArgumentException if the brackets are unbalanced or
   *           followed by other text.
   */
  public DefaultStep(String step) {
    // Null parses like "", giving an empty selector and no predicates.
    String text = step == null ? "" : step.trim();
    int open = text.indexOf('[');
    int close = text.indexOf(']');

    predicates = new ArrayList<Object>();
    if (open < 0) {
      // "a]" fails here.
      if (close >= 0) {
        throw new IllegalArgumentException("Unexpected ']' in step: " + text);
      }
      selector = text;
      return;
    }
    // "a]b[1]" fails here: the first ']' comes before the first '['.
    if (close >= 0 && close < open) {
      throw new IllegalArgumentException("Unexpected ']' in step: " + text);
    }
    selector = text.substring(0, open).trim();

    int pos = open;

    // Each pass reads one "[...]" group. Whitespace between groups is skipped, so "a[1] [x]" has
    // predicates "1" and "x".
    while (pos < text.length()) {
      if (Character.isWhitespace(text.charAt(pos))) {
        pos++;
        continue;
      }
      // Text after the brackets, as in "a[1]b", fails here.
      if (text.charAt(pos) != '[') {
        throw new IllegalArgumentException("Expected '[' in step: " + text);
      }
      close = text.indexOf(']', pos + 1);
      if (close < 0) {
        throw new IllegalArgumentException("Missing ']' in step: " + text);
      }
      String predicate = text.substring(pos + 1, close);

      // Nested brackets, as in "a[[1]]", fail here.
      if (predicate.indexOf('[') >= 0) {
        throw new IllegalArgumentException("Unexpected '[' in step: " + text);
      }
      // A blank predicate becomes "", which applyIndex treats as a slot to fill.
      predicates.add(predicate.trim());
      pos = close + 1;
    }
  }

  /**
   * Creates a step from its parts.
   * 
   * @param selector The selector.
   * @param predicates The predicates (not copied).
   */
  private DefaultStep(String selector, ArrayList<Object> predicates) {
    this.selector = selector;
    this.predicates = predicates;
  }

  public Step applyIndex(int indexValue) {
    return applyIndex(Integer.valueOf(indexValue));
  }

  /**
   * @return A new step with the first empty predicate replaced by the object,
   *         or this step if the object is null or no predicate is empty.
   */
  public Step applyIndex(Object indexObject) {
    // Only a String "" counts as empty; a filled object never does, even one whose text is empty.
    int index = predicates.indexOf("");

    if (indexObject == null || index < 0) {
      return this;
    }
    // A copy, so this step keeps its empty predicate.
    ArrayList<Object> applied = new ArrayList<Object>(predicates);

    applied.set(index, indexObject);
    return new DefaultStep(selector, applied);
  }

  public Object getPredicate(int index) {
    return predicates.get(index);
  }

  public String getSelector() {
    return selector;
  }

  public int size() {
    return predicates.size();
  }

  /**
   * @return The predicates, read-only.
   */
  public Iterator<Object> iterator() {
    return Collections.unmodifiableList(predicates).iterator();
  }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder(selector);

    for (Object predicate : predicates) {
      // Filled objects print through their toString, e.g. Integer 2 as [2].
      text.append('[').append(String.valueOf(predicate)).append(']');
    }
    return text.toString();
  }

  /**
   * Equal to any {@link Step} with the same selector and predicates, where
   * predicates are compared by their String values.
   */
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof Step)) {
      return false;
    }
    Step other = (Step) object;

    if (!selector.equals(other.getSelector()) || predicates.size() != other.size()) {
      return false;
    }
    for (int i = 0; i < predicates.size(); i++) {
      // Compared by text, so a filled Integer 2 equals a parsed "2". hashCode uses the same text
      // to stay consistent with this.
      if (!String.valueOf(predicates.get(i)).equals(String.valueOf(other.getPredicate(i)))) {
        return false;
      }
    }
    return true;
  }

  /**
   * @return The sum of the hash codes of the selector and of the predicates'
   *         String values.
   */
  @Override
  public int hashCode() {
    int hash = selector.hashCode();

    for (Object predicate : predicates) {
      hash += String.valueOf(predicate).hashCode();
    }
    return hash;
  }

}

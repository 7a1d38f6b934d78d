package norvora.util.common.path;

/**
 * One step of a {@link Path}: a selector followed by zero or more predicates,
 * written as <code>selector[predicate]...</code>.
 */
public interface Step {

  /**
   * @param indexValue The index to fill into the first empty predicate.
   * @return A step with the index applied.
   */
  Step applyIndex(int indexValue);

  /**
   * @param indexObject The object to fill into the first empty predicate.
   * @return A step with the object applied.
   */
  Step applyIndex(Object indexObject);

  /**
   * @param index The predicate position.
   * @return The predicate at that position.
   * @throws IndexOutOfBoundsException if there is no such predicate.
   */
  Object getPredicate(int index);

  /**
   * @return The selector (the text before the predicates).
   */
  String getSelector();

  /**
   * @return The number of predicates.
   */
  int size();

}

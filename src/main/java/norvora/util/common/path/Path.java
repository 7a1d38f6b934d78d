package norvora.util.common.path;

/**
 * A sequence of {@link Step}s, written as <code>/step1/step2...</code>.
 * Implementations are immutable; two paths are equal when their steps are.
 */
public interface Path extends java.io.Serializable {

  /**
   * @return The number of steps.
   */
  int size();

  /**
   * @return Whether this path has no steps.
   */
  boolean isEmpty();

  /**
   * @param index The step position.
   * @return The step at that position.
   */
  Step getStep(int index);

  /**
   * @param other The possible prefix.
   * @return Whether the steps of the other path begin this path.
   */
  boolean startsWith(Path other);

  /**
   * @param paths Path strings to append.
   * @return This path followed by the steps of the given paths.
   */
  Path extendPath(String... paths);

  /**
   * @param paths Paths to append.
   * @return This path followed by the steps of the given paths.
   */
  Path extendPath(Path... paths);

  /**
   * @param n The number of leading steps to keep.
   * @return The path of the first n steps.
   */
  Path pathTo(int n);

  /**
   * @param n The position of the first step to keep.
   * @return The path of the steps from position n on.
   */
  Path pathFrom(int n);

  /**
   * Fills an index into an empty predicate.
   * 
   * @param stepIndex The step to fill, or the first step to search if appending.
   * @param indexValue The index.
   * @param append Whether to fill the first empty predicate from stepIndex on.
   * @return The path with the index applied.
   */
  Path applyIndex(int stepIndex, int indexValue, boolean append);

  /**
   * Fills an object into an empty predicate.
   * 
   * @param stepIndex The step to fill, or the first step to search if appending.
   * @param indexObject The object (null for no change).
   * @param append Whether to fill the first empty predicate from stepIndex on.
   * @return The path with the object applied.
   */
  Path applyIndex(int stepIndex, Object indexObject, boolean append);

}

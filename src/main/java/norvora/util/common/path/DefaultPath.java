package norvora.util.common.path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An immutable path of {@link DefaultStep}s. Path strings are split on every
 * <code>/</code>; blank steps are skipped, so <code>"//a/"</code> is
 * <code>"/a"</code>. Every operation returns a new path.
 */
public class DefaultPath implements Path, Iterable<Step> {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /** The steps. */
  private final ArrayList<DefaultStep> steps;

  /**
   * Parses path strings into one path.
   * 
   * @param paths The path strings, concatenated (null ones are ignored).
   * @throws IllegalArgumentException if a step is malformed.
   */
  public DefaultPath(String... paths) {
    // The private constructor stores this list, and addSteps fills it before the object is
    // returned.
    this(new ArrayList<DefaultStep>());
    addSteps(steps, paths);
  }

  /**
   * Creates a path from its steps.
   * 
   * @param steps The steps (not copied).
   */
  private DefaultPath(ArrayList<DefaultStep> steps) {
    // Callers pass either a new list or one from a path, which nothing changes afterwards, so
    // sharing cannot alter either path.
    this.steps = steps;
  }

  /**
   * Parses path strings and adds their steps to a list.
   * 
   * @param steps The list.
   * @param paths The path strings (null ones are ignored).
   */
  private static void addSteps(List<DefaultStep> steps, String... paths) {
    if (paths == null) {
      return;
    }
    for (String path : paths) {
      if (path == null) {
        continue;
      }
      // split drops trailing empty strings and the blank check drops the rest, e.g. "//a/" gives
      // one step "a". A whitespace-only segment is skipped; DefaultStep trims the others.
      for (String segment : path.split("/")) {
        if (segment.trim().length() > 0) {
          steps.add(new DefaultStep(segment));
        }
      }
    }
  }

  public int size() {
    return steps.size();
  }

  public boolean isEmpty() {
    return steps.isEmpty();
  }

  public Step getStep(int index) {
    return steps.get(index);
  }

  public boolean startsWith(Path other) {
    // A null or longer path never matches; an empty path is a prefix of every path.
    if (other == null || other.size() > steps.size()) {
      return false;
    }
    for (int i = 0; i < other.size(); i++) {
      // DefaultStep.equals compares predicate text, so a filled Integer 1 matches "1".
      if (!steps.get(i).equals(other.getStep(i))) {
        return false;
      }
    }
    return true;
  }

  public Path extendPath(String... paths) {
    ArrayList<DefaultStep> extended = new ArrayList<DefaultStep>(steps);

    addSteps(extended, paths);
    return new DefaultPath(extended);
  }

  public Path extendPath(Path... paths) {
    ArrayList<DefaultStep> extended = new ArrayList<DefaultStep>(steps);

    if (paths != null) {
      for (Path path : paths) {
        for (int i = 0; path != null && i < path.size(); i++) {
          Step step = path.getStep(i);

          // Steps of other Step types are reparsed from their text, which may throw
          // IllegalArgumentException.
          extended.add(step instanceof DefaultStep ? (DefaultStep) step
              : new DefaultStep(step.toString()));
        }
      }
    }
    return new DefaultPath(extended);
  }

  /**
   * @throws IndexOutOfBoundsException if n is greater than the size.
   */
  public Path pathTo(int n) {
    if (n > steps.size()) {
      throw new IndexOutOfBoundsException("Path " + this + " has no " + n + " steps");
    }
    // A negative n gives an empty path instead of failing.
    return new DefaultPath(new ArrayList<DefaultStep>(steps.subList(0, Math.max(n, 0))));
  }

  /**
   * @throws IndexOutOfBoundsException if n is negative or greater than the size.
   */
  public Path pathFrom(int n) {
    if (n < 0 || n > steps.size()) {
      throw new IndexOutOfBoundsException("Path " + this + " has no step " + n);
    }
    // n equal to the size gives an empty path, e.g. pathFrom(2) of /a/b is "/".
    return new DefaultPath(new ArrayList<DefaultStep>(steps.subList(n, steps.size())));
  }

  public Path applyIndex(int stepIndex, int indexValue, boolean append) {
    return applyIndex(stepIndex, Integer.valueOf(indexValue), append);
  }

  /**
   * Without append, fills the first empty predicate of the step at stepIndex
   * (if there is such a step); with append, fills the first empty predicate of
   * the steps from stepIndex on.
   */
  public Path applyIndex(int stepIndex, Object indexObject, boolean append) {
    if (indexObject == null) {
      return this;
    }
    // Without append only stepIndex is tried; a negative stepIndex then matches no step.
    int last = append ? steps.size() - 1 : stepIndex;

    for (int i = Math.max(stepIndex, 0); i <= last && i < steps.size(); i++) {
      DefaultStep step = steps.get(i);
      DefaultStep applied = (DefaultStep) step.applyIndex(indexObject);

      // Stops at the first step that took the index; later empty predicates stay empty.
      if (applied != step) {
        ArrayList<DefaultStep> result = new ArrayList<DefaultStep>(steps);

        result.set(i, applied);
        return new DefaultPath(result);
      }
    }
    // No step changed. The list is shared, and nothing changes either path's list.
    return new DefaultPath(steps);
  }

  /**
   * @return The steps, read-only.
   */
  public Iterator<Step> iterator() {
    return Collections.<Step>unmodifiableList(steps).iterator();
  }

  @Override
  public String toString() {
    if (steps.isEmpty()) {
      // The empty path prints as "/", which parses back to an empty path.
      return "/";
    }
    StringBuilder text = new StringBuilder();

    for (DefaultStep step : steps) {
      text.append('/').append(step);
    }
    return text.toString();
  }

  /**
   * Equal to any {@link Path} with equal steps.
   */
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof Path)) {
      return false;
    }
    Path other = (Path) object;

    // Same size plus a prefix match means every step is equal, in order.
    return other.size() == steps.size() && startsWith(other);
  }

  /**
   * @return The sum of the hash codes of the steps.
   */
  @Override
  public int hashCode() {
    int hash = 0;

    for (DefaultStep step : steps) {
      // A sum ignores order, so /a/b and /b/a hash alike; equals still tells them apart.
      hash += step.hashCode();
    }
    return hash;
  }

}

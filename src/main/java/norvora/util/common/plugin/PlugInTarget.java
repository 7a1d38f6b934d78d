package norvora.util.common.plugin;

/**
 * Whom a plug-in added to a container serves: the container itself, or its
 * descendants.
 */
public enum PlugInTarget {

  SELF, DESCENDANT;

  /**
   * Reads a target specification.
   * 
   * @param spec "self", "descendant" or "descendant-or-self".
   * @return The targets; empty for any other specification.
   */
  public static PlugInTarget[] getTargets(String spec) {
    // Matching is exact and case-sensitive. Null or any other text gives an empty array, never
    // null.
    if ("self".equals(spec)) {
      return new PlugInTarget[] { SELF };
    }
    if ("descendant".equals(spec)) {
      return new PlugInTarget[] { DESCENDANT };
    }
    if ("descendant-or-self".equals(spec)) {
      return new PlugInTarget[] { SELF, DESCENDANT };
    }
    return new PlugInTarget[0];
  }

}

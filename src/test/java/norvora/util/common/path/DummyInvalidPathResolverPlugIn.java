package norvora.util.common.path;

import norvora.util.common.plugin.AbstractPlugIn;

/**
 * Invalid implementation of a path resolver plug-in that extends the
 * <code>AbstractPlugIn</code> instead of a path resolver plug-in base class.
 */
public class DummyInvalidPathResolverPlugIn extends AbstractPlugIn {

  /**
   * Returns a resolver name although the class extends AbstractPlugIn only.
   */
  public String getName() {
    return "path-resolver";
  }
}

package norvora.util.common.path;

import norvora.util.common.plugin.AbstractPlugInContainer;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInLoader;
import norvora.util.common.plugin.PlugInTarget;

/**
 * Holds the path resolver plug-in of the paths under a prefix.
 * <p>
 * A class loader may define this class a second time, so it uses only public
 * and protected members of other classes (and no nested classes).
 */
public class PathResolverContainer extends AbstractPlugInContainer<PathResolverContainer> {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /** The prefix path, may be null. */
  private final Path prefixPath;

  /**
   * @param prefixPath The prefix of the paths that this container resolves.
   */
  public PathResolverContainer(Path prefixPath) {
    this.prefixPath = prefixPath;
  }

  public Path getPrefixPath() {
    return prefixPath;
  }

  /**
   * @return The plug-in named "path-resolver" for this container itself.
   * @throws DataAccessException if there is none.
   */
  public PathResolverPlugIn getPathResolver() throws DataAccessException {
    // The prefix is formatted once so that both failures below name it; a null prefix shows as
    // "null".
    String[] prefixArgument = { String.valueOf(prefixPath) };
    PlugIn plugIn;
    try {
      // Only a plug-in added for this container itself counts, and only under the fixed name
      // "path-resolver".
      plugIn = getPlugIn(AbstractPathResolverPlugIn.NAME, PlugInTarget.SELF);
    } catch (PlugInException e) {
      throw new DataAccessException(-121611, e, prefixArgument);
    }
    if (plugIn == null) {
      throw new DataAccessException(-121611, prefixArgument);
    }
    return (PathResolverPlugIn) plugIn;
  }

  public PlugInLoader getPlugInLoader(String plugInName) {
    // The requested name is not used here; every name gets the same loader, which refuses any name
    // but "path-resolver" when loading.
    return new PathResolverPlugInLoader(String.valueOf(prefixPath), null);
  }

}

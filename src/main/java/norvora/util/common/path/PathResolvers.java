package norvora.util.common.path;

import norvora.util.common.plugin.AbstractPlugInContainerCollection;
import norvora.util.common.plugin.PlugInException;

import java.util.HashMap;
import java.util.Map;

/**
 * Path resolver containers by prefix. No prefix may begin another, so each
 * path has at most one container.
 */
public class PathResolvers
    extends AbstractPlugInContainerCollection<Path, PathResolverContainer, DataAccessException> {

  /** The containers by prefix. */
  private final Map<Path, PathResolverContainer> containers =
      new HashMap<Path, PathResolverContainer>();

  public PathResolvers() {
  }

  /**
   * Adds a container, replacing one with an equal prefix.
   * 
   * @throws PlugInException if the prefix is null or empty, or begins or is
   *           begun by a registered prefix.
   */
  public void addContainer(PathResolverContainer container) throws PlugInException {
    Path prefix = container.getPrefixPath();
    if (prefix == null || prefix.isEmpty()) {
      throw new PlugInException(-121610);
    }
    // An equal prefix replaces its container, so the overlap test runs only for new prefixes; an
    // equal path would otherwise fail against itself, since a path begins with itself.
    if (!containers.containsKey(prefix)) {
      for (Path registered : containers.keySet()) {
        if (prefix.startsWith(registered) || registered.startsWith(prefix)) {
          throw new PlugInException(-121609, new String[] { String.valueOf(prefix) });
        }
      }
    }
    containers.put(prefix, container);
    container.setCollection(this);
  }

  /**
   * @param path A full path.
   * @return The container whose prefix begins the path.
   * @throws DataAccessException if there is none.
   */
  public PathResolverContainer getContainer(Path path) throws DataAccessException {
    // Prefixes are tried from shortest to longest: for /a/b/c, first /a, then /a/b, then /a/b/c.
    // Since no registered prefix begins another, at most one can match. A null or empty path skips
    // the loop and fails below.
    for (int i = 1; path != null && i <= path.size(); i++) {
      PathResolverContainer container = containers.get(path.pathTo(i));
      if (container != null) {
        return container;
      }
    }
    throw new DataAccessException(-121602, new String[] { String.valueOf(path) });
  }

}

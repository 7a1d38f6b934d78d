/*
 * Keeps path resolver containers in a map keyed by each container's prefix path. addContainer
 * stores a container under that key, and getContainer looks it up by exact path equality. A
 * missing path raises a DataAccessException with code -121602 whose only argument is the path's
 * string form.
 */
package norvora.util.common.path;

import norvora.util.common.plugin.PlugInException;

import java.util.HashMap;
import java.util.Map;

/**
 * Mock implementation of a path resolvers collection.
 *
 */
public class MockPathResolvers extends PathResolvers {

  // -----------------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------------

  /**
   * The mock path resolver containers, keyed by prefix path.
   */
  final private Map<Path, PathResolverContainer> resolvers = new HashMap<Path, PathResolverContainer>();

  // -----------------------------------------------------------------------------
  // Public Instance Methods
  // -----------------------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  @Override
  public void addContainer(final PathResolverContainer pathResolverContainer)
    throws PlugInException {

    // A second container with an equal prefix path replaces the first, because the map holds one
    // entry per key.
    resolvers.put(pathResolverContainer.getPrefixPath(),
      pathResolverContainer);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PathResolverContainer getContainer(final Path path)
    throws DataAccessException {

    final PathResolverContainer container = resolvers.get(path);
    // Only an exact key match is found, and String.valueOf turns a null path into "null" for the
    // error argument.
    if (container == null) {
      throw new DataAccessException(-121602,
        new String[] { String.valueOf(path) });
    }

    return container;
  }

}

package norvora.util.common.path;

import java.util.List;

/**
 * Reads, writes, lists, counts and executes values by their full paths, through
 * the path resolver whose container prefix begins the path. Every
 * DataAccessException is reported as -121615 naming the full path, with the
 * cause.
 */
public class DataAccessor {

  /** The operations, as passed to {@link #access(int, Path, Object)}. */
  private static final int GET = 0;
  /**
   * These values are only compared inside access, so they need not stay fixed.
   */
  private static final int GET_GENERIC = 1;
  private static final int GET_RAW = 2;
  private static final int GET_LIST = 3;
  private static final int GET_RAW_LIST = 4;
  private static final int COUNT = 5;
  private static final int GET_SORT_ORDER = 6;
  private static final int EXECUTE = 7;
  private static final int SET = 8;
  private static final int SET_RAW = 9;

  /** The path resolver containers. */
  private final PathResolvers resolvers;

  /**
   * @param resolvers The path resolver containers.
   */
  public DataAccessor(PathResolvers resolvers) {
    this.resolvers = resolvers;
  }

  public String get(Path path) throws DataAccessException {
    return (String) access(GET, path, null);
  }

  /**
   * Goes through get(Path), so a subclass override of that also covers this overload. The strings
   * parse as one DefaultPath, e.g. ("a", "b/c") gives /a/b/c.
   */
  public String get(String... path) throws DataAccessException {
    return get(new DefaultPath(path));
  }

  public String getGeneric(Path path) throws DataAccessException {
    return (String) access(GET_GENERIC, path, null);
  }

  public String getGeneric(String... path) throws DataAccessException {
    return getGeneric(new DefaultPath(path));
  }

  public Object getRaw(Path path) throws DataAccessException {
    return access(GET_RAW, path, null);
  }

  public Object getRaw(String... path) throws DataAccessException {
    return getRaw(new DefaultPath(path));
  }

  @SuppressWarnings("unchecked")
  public List<String> getList(Path path) throws DataAccessException {
    return (List<String>) access(GET_LIST, path, null);
  }

  public List<String> getList(String... path) throws DataAccessException {
    return getList(new DefaultPath(path));
  }

  @SuppressWarnings("unchecked")
  public List<Object> getRawList(Path path) throws DataAccessException {
    return (List<Object>) access(GET_RAW_LIST, path, null);
  }

  public List<Object> getRawList(String... path) throws DataAccessException {
    return getRawList(new DefaultPath(path));
  }

  public int count(Path path) throws DataAccessException {
    // access returns an Integer only for COUNT and GET_SORT_ORDER.
    return ((Integer) access(COUNT, path, null)).intValue();
  }

  public int count(String... path) throws DataAccessException {
    return count(new DefaultPath(path));
  }

  public int getSortOrder(Path path) throws DataAccessException {
    return ((Integer) access(GET_SORT_ORDER, path, null)).intValue();
  }

  public void execute(Path path) throws DataAccessException {
    access(EXECUTE, path, null);
  }

  public void execute(String... path) throws DataAccessException {
    execute(new DefaultPath(path));
  }

  public void set(Path path, String value) throws DataAccessException {
    access(SET, path, value);
  }

  public void setRaw(Path path, Object value) throws DataAccessException {
    access(SET_RAW, path, value);
  }

  /**
   * Runs an operation on the resolver of a full path, with the path relative
   * to the container's prefix.
   * 
   * @param operation The operation.
   * @param path The full path.
   * @param value The value to write, if any.
   * @return The result of the operation, or null.
   * @throws DataAccessException -121615 with the cause.
   */
  private Object access(int operation, Path path, Object value) throws DataAccessException {
    try {
      // PathResolvers decides which container's prefix begins the path.
      PathResolverContainer container = resolvers.getContainer(path);
      PathResolverPlugIn resolver = container.getPathResolver();
      // Strips the prefix: with prefix /a/b, path /a/b/c[1] becomes /c[1].
      Path relative = path.pathFrom(container.getPrefixPath().size());
      // The -121614 thrown here is caught below and becomes the cause of a -121615.
      if (relative.size() < resolver.getMinimumPathSize()) {
        throw new DataAccessException(-121614,
            new String[] { resolver.getClass().getName(), relative.toString() });
      }
      switch (operation) {
      case GET:
        return resolver.get(relative);
      case GET_GENERIC:
        return resolver.getGeneric(relative);
      case GET_RAW:
        return resolver.getRaw(relative);
      case GET_LIST:
        return resolver.getList(relative);
      case GET_RAW_LIST:
        return resolver.getRawList(relative);
      case COUNT:
        return Integer.valueOf(resolver.count(relative));
      case GET_SORT_ORDER:
        return Integer.valueOf(resolver.getSortOrder(relative));
      case EXECUTE:
        resolver.execute(relative);
        return null;
      case SET:
        // Only set(Path, String) passes SET, so value is a String or null.
        resolver.set(relative, (String) value);
        return null;
      // Reached by SET_RAW.
      default:
        resolver.setRaw(relative, value);
        return null;
      }
    } catch (DataAccessException e) {
      // Every DataAccessException leaves as a new -121615 naming the full path, with the original
      // as cause. Runtime exceptions such as failed casts pass through unwrapped.
      throw new DataAccessException(-121615, e, new String[] { String.valueOf(path) });
    }
  }

}

package norvora.util.common.path;

import norvora.util.common.plugin.AbstractPlugIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class of path resolver plug-ins: single-valued, read-only and not
 * executable unless a subclass says otherwise.
 */
public abstract class AbstractPathResolverPlugIn extends AbstractPlugIn
    implements PathResolverPlugIn {

  /** The name of every path resolver plug-in. */
  public static final String NAME = "path-resolver";

  public AbstractPathResolverPlugIn() {
  }

  public String getName() {
    return NAME;
  }

  /**
   * Subclasses supply the single value; getGeneric and getRaw return it unchanged.
   */
  public abstract String get(Path path) throws DataAccessException;

  /**
   * DataAccessor refuses a path shorter than this, counted after the container prefix, with
   * -121614.
   */
  public abstract int getMinimumPathSize();

  /**
   * @return {@link #get(Path)}.
   */
  public String getGeneric(Path path) throws DataAccessException {
    return get(path);
  }

  /**
   * @return {@link #get(Path)}.
   */
  public Object getRaw(Path path) throws DataAccessException {
    return get(path);
  }

  /**
   * @throws DataAccessException always: the path is not multi-valued.
   */
  public List<String> getList(Path path) throws DataAccessException {
    // -121613 names the concrete class and the path.
    throw failure(-121613, path);
  }

  /**
   * @return An unmodifiable copy of {@link #getList(Path)}.
   */
  public List<Object> getRawList(Path path) throws DataAccessException {
    // Fails like getList unless a subclass overrides getList. The copy keeps callers from changing
    // the resolver's list.
    return Collections.unmodifiableList(new ArrayList<Object>(getList(path)));
  }

  /**
   * @throws DataAccessException always: the path is not multi-valued.
   */
  public int count(Path path) throws DataAccessException {
    throw failure(-121613, path);
  }

  /**
   * @return -1.
   */
  public int getSortOrder(Path path) throws DataAccessException {
    return -1;
  }

  /**
   * @throws DataAccessException always: the path is read-only.
   */
  public void set(Path path, String value) throws DataAccessException {
    throw failure(-121612, path);
  }

  /**
   * @throws DataAccessException always: the path is read-only.
   */
  public void setRaw(Path path, Object value) throws DataAccessException {
    throw failure(-121612, path);
  }

  /**
   * @throws DataAccessException always: the path is not executable.
   */
  public void execute(Path path) throws DataAccessException {
    throw failure(-121617, path);
  }

  /**
   * @param messageID The message ID.
   * @param path The path.
   * @return An exception naming this class and the path.
   */
  private DataAccessException failure(int messageID, Path path) {
    // The concrete class name, not this base class, plus the path text; a null path shows as
    // "null".
    return new DataAccessException(messageID,
        new String[] { getClass().getName(), String.valueOf(path) });
  }

}

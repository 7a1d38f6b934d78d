package norvora.util.common.path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Path resolver that gives one value for every path, for tests. Each
 * setter replaces what the previous one set; the getters other than the one
 * that matches the last setter fail with -121614.
 */
public class MockPathResolverPlugIn extends AbstractPathResolverPlugIn {

  /** The modes, one for each setter. */
  private static final int NONE = 0;
  private static final int FORMATTED = 1;
  private static final int GENERIC = 2;
  private static final int RAW = 3;
  private static final int LIST = 4;
  private static final int RAW_LIST = 5;
  private static final int ACTION = 6;
  private static final int COUNT = 7;
  private static final int SORT_ORDER = 8;
  private static final int EXCEPTION = 9;

  /** The mode of the last setter. */
  private int mode = NONE;

  /** The value, list, action or exception of the last setter. */
  private Object value;

  /** The count or sort order of the last setter. */
  private int number;

  public MockPathResolverPlugIn() {
  }

  public void set(Path path, String value) {
    setMode(FORMATTED, value, 0);
  }

  public void setRaw(Path path, Object value) {
    setMode(RAW, value, 0);
  }

  public void setGeneric(Path path, String value) {
    setMode(GENERIC, value, 0);
  }

  public void setList(Path path, String... values) {
    // Copied into a new list, so later changes to the array do not show. A null array stays null
    // and counts as 0.
    setMode(LIST, values == null ? null : new ArrayList<String>(Arrays.asList(values)), 0);
  }

  public void setRawList(Path path, Object... values) {
    setMode(RAW_LIST, values == null ? null : new ArrayList<Object>(Arrays.asList(values)), 0);
  }

  public void setAction(Path path, Runnable action) {
    setMode(ACTION, action, 0);
  }

  public void setCount(Path path, int count) {
    setMode(COUNT, null, count);
  }

  public void setSortOrder(Path path, int sortOrder) {
    setMode(SORT_ORDER, null, sortOrder);
  }

  /**
   * Makes every getter throw the exception.
   */
  public void setException(Path path, DataAccessException exception) {
    setMode(EXCEPTION, exception, 0);
  }

  /**
   * Each setter replaces all three fields, so only the last call counts.
   */
  private void setMode(int mode, Object value, int number) {
    this.mode = mode;
    this.value = value;
    this.number = number;
  }

  /**
   * Modes must match exactly: get on a GENERIC value fails with -121614, although the base class
   * maps getGeneric to get.
   */
  public String get(Path path) throws DataAccessException {
    return (String) getValue(FORMATTED, path);
  }

  @Override
  public String getGeneric(Path path) throws DataAccessException {
    return (String) getValue(GENERIC, path);
  }

  @Override
  public Object getRaw(Path path) throws DataAccessException {
    return getValue(RAW, path);
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<String> getList(Path path) throws DataAccessException {
    return (List<String>) getValue(LIST, path);
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<Object> getRawList(Path path) throws DataAccessException {
    return (List<Object>) getValue(RAW_LIST, path);
  }

  /**
   * @return The count that the last setter implies, or -1.
   */
  @Override
  public int count(Path path) {
    // In NONE and EXCEPTION mode this gives -1 rather than throwing.
    switch (mode) {
    case FORMATTED:
    case GENERIC:
    case RAW:
      return 1;
    case LIST:
    case RAW_LIST:
      return value == null ? 0 : ((List<?>) value).size();
    case ACTION:
      return 0;
    case COUNT:
      return number;
    default:
      return -1;
    }
  }

  @Override
  public int getSortOrder(Path path) {
    // Returns -1 in every other mode, EXCEPTION included.
    return mode == SORT_ORDER ? number : -1;
  }

  @Override
  public void execute(Path path) throws DataAccessException {
    // Other modes fail through the base class with -121617.
    if (mode == ACTION) {
      ((Runnable) value).run();
    } else {
      super.execute(path);
    }
  }

  public int getMinimumPathSize() {
    // 0 so that DataAccessor accepts the empty relative path left by MockPathResolverContainer's
    // full-path prefix.
    return 0;
  }

  /**
   * @param wanted The mode the getter serves.
   * @param path The path.
   * @return The value.
   * @throws DataAccessException the exception set, or -121614 if the mode is
   *           another.
   */
  private Object getValue(int wanted, Path path) throws DataAccessException {
    // Checked first, so the set exception wins for every getter. The same instance is thrown each
    // time, and DataAccessor wraps it in -121615.
    if (mode == EXCEPTION) {
      throw (DataAccessException) value;
    }
    if (mode != wanted) {
      throw new DataAccessException(-121614,
          new String[] { getClass().getName(), String.valueOf(path) });
    }
    return value;
  }

}

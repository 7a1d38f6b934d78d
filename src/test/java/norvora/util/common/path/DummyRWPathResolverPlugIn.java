/*
 * Test resolver plug-in holding one Integer, starting at 1, that can be read or written only
 * through a path whose first step's selector is "a". Any other selector raises
 * DataAccessException. get renders the value as text, and getGeneric does the same with a "G:"
 * prefix; set parses its string into an Integer and stores it through setRaw.
 */
package norvora.util.common.path;

/**
 * Path resolver plugin capable for getting the String value from the path and
 * for setting a String from a path.
 */
public class DummyRWPathResolverPlugIn extends
    DummyPathResolverPlugIn {

  /**
   * Shared by the getters and setters, so a set on an instance is seen by later gets on that same
   * instance.
   */
  private Integer storedValue = new Integer(1);

  public String get(Path path) throws DataAccessException {
    return getRaw(path).toString();
  }

  public String getGeneric(Path path) throws DataAccessException {
    return "G:" + getRaw(path).toString();
  }

  public Object getRaw(Path path) throws DataAccessException {

    String name = path.getStep(0).getSelector();
    Integer result = null;

    if ("a".equals(name)) {
      result = storedValue;
    } else {
      throw new DataAccessException(-121616, new String[] {
          this.getClass().getName(), String.valueOf(path)});
    }

    return result;
  }

  public void set(Path path, String value) throws DataAccessException {
    // Integer.valueOf throws NumberFormatException for non-numeric text such as "x" before the
    // path is examined.
    setRaw(path, Integer.valueOf(value));
  }

  public void setRaw(Path path, Object value) throws
  DataAccessException {

    String name = path.getStep(0).getSelector();

    if ("a".equals(name)) {
      // The cast means a non-Integer value raises ClassCastException instead of being stored.
      storedValue = (Integer) value;
    } else {
      throw new DataAccessException(-121616, new String[] {
          this.getClass().getName(), String.valueOf(path)});
    }
  }

  public int getMinimumPathSize() {
    return 1;
  }
}

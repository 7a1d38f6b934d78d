package norvora.util.common.path;

/**
 * Path resolver plugin for getting the String value from the path.
 */
public class DummyPathResolverPlugIn extends
    AbstractPathResolverPlugIn {

  /**
   * A null path returns null. A path shorter than the minimum throws.
   */
  public String get(Path path) throws DataAccessException {

    if (path == null) {
      return null;
    }

    if (path.size() >= getMinimumPathSize()) {
      return "hello";
    }

    throw new DataAccessException(-121614, new String[] {
        this.getClass().getName(), path.toString()});
  }

  public int getMinimumPathSize() {
    return 2;
  }
}

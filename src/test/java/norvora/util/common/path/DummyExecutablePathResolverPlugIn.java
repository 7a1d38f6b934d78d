/*
 * Test resolver plug-in whose get returns "hello" for any path. Its execute accepts only a path
 * whose first step's selector is "good" and throws DataAccessException for anything else.
 */
package norvora.util.common.path;

/**
 * Executable path resolver plug-in.
 */
public class DummyExecutablePathResolverPlugIn extends
    DummyPathResolverPlugIn {

  public String get(Path path) throws DataAccessException {
    return "hello";
  }

  public void execute(Path path) throws DataAccessException {

    String action = path.getStep(0).getSelector();

    if (!"good".equals(action)) {
      throw new DataAccessException(-121618, new String[] {
          this.getClass().getName(), String.valueOf(path)});
    }
  }

  public int getMinimumPathSize() {
    return 1;
  }
}

/*
 * Test resolver plug-in that serves lists but no single values: get throws DataAccessException for
 * every path. getList and count treat a null path as empty and reject paths shorter than
 * getMinimumPathSize(), two here. getList returns each step's selector in path order, and count
 * returns the number of steps.
 */
package norvora.util.common.path;

import java.util.ArrayList;
import java.util.List;

/**
 * List path resolver plug-in.
 */
public class DummyListPathResolverPlugIn extends
    AbstractPathResolverPlugIn {

  public String get(Path path) throws DataAccessException {
    throw new DataAccessException(-121613, new String[] {
        this.getClass().getName(), path.toString()});
  }

  public List<String> getList(Path path) throws DataAccessException {

    List<String> values = new ArrayList<String>();

    if (path == null) {
      return values;
    }

    if (path.size() < getMinimumPathSize()) {
      throw new DataAccessException(-121613, new String[] {
          this.getClass().getName(), path.toString()});
    }

    // The path is cast to DefaultPath because the loop iterates over DefaultPath's steps.
    for (Step s : (DefaultPath) path) {
      values.add(s.getSelector());
    }

    return values;
  }

  public int count(Path path) throws DataAccessException {

    if (path == null) {
      return 0;
    }

    if (path.size() < getMinimumPathSize()) {
      throw new DataAccessException(-121613, new String[] {
          this.getClass().getName(), path.toString()});
    }

    return path.size();
  }

  public int getMinimumPathSize() {
    return 2;
  }
}

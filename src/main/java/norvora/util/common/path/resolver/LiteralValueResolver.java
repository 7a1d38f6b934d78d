package norvora.util.common.path.resolver;

import norvora.util.common.path.AbstractPathResolverPlugIn;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;
import norvora.util.common.path.PathUtils;

/**
 * Resolves a path to its first step, unescaped with
 * {@link PathUtils#unescape(String)}.
 */
public class LiteralValueResolver extends AbstractPathResolverPlugIn {

  public LiteralValueResolver() {
  }

  /**
   * @throws DataAccessException if the path is null or empty, or its first
   *           step is not validly escaped.
   */
  public String get(Path path) throws DataAccessException {
    try {
      // There is no size check, and later steps are ignored. Any RuntimeException, such as a
      // NullPointerException for a null path, is wrapped as -121614 like an escape error.
      return PathUtils.unescape(path.getStep(0).getSelector());
    } catch (RuntimeException e) {
      throw new DataAccessException(-121614, e,
          new String[] { getClass().getName(), String.valueOf(path) });
    }
  }

  /**
   * @return 1: the literal.
   */
  public int getMinimumPathSize() {
    return 1;
  }

}

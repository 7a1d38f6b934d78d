// Stand-in for the maker's test framework (norvora.omega3.test.framework), which cannot be had:
// only the members that the tests call.
package norvora.omega3.test.framework.util;

import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;

/**
 * Class loader that defines the named classes itself (child first) from its
 * parent's URLs, and asks its parent for every other class.
 */
public class NonDelegatingClassLoader extends URLClassLoader {

  private final Set<String> noDelegation = new HashSet<String>();

  public NonDelegatingClassLoader(URLClassLoader parent) {
    super(parent.getURLs(), parent);
  }

  /**
   * Makes this loader define the named class itself.
   */
  public void setNoDelegation(String className) {
    noDelegation.add(className);
  }

  @Override
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    if (!noDelegation.contains(name)) {
      return super.loadClass(name, resolve);
    }
    synchronized (getClassLoadingLock(name)) {
      Class<?> result = findLoadedClass(name);
      if (result == null) {
        result = findClass(name);
      }
      if (resolve) {
        resolveClass(result);
      }
      return result;
    }
  }

}

/*
 * Builds each container directly from the given prefix path; no plug-in is added to it here.
 */
package norvora.util.common.path;

/**
 * Creates plain {@link PathResolverContainer}s.
 */
public class DefaultPathResolverContainerFactory implements PathResolverContainerFactory {

  public DefaultPathResolverContainerFactory() {
  }

  public PathResolverContainer createPathResolverContainer(Path prefixPath) {
    return new PathResolverContainer(prefixPath);
  }

}

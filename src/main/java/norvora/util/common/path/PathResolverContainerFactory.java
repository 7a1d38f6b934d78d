package norvora.util.common.path;

/**
 * Creates path resolver containers.
 */
public interface PathResolverContainerFactory {

  /**
   * @param prefixPath The prefix of the paths the container resolves.
   * @return The new container.
   */
  PathResolverContainer createPathResolverContainer(Path prefixPath);

}

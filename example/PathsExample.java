import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.DataAccessor;
import norvora.util.common.path.DefaultPathResolverContainerFactory;
import norvora.util.common.path.PathResolvers;
import norvora.util.common.path.config.PathsController;
import norvora.util.common.plugin.DefaultPlugInConfigurations;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.config.PlugInsController;

/**
 * Example: loads a plug-ins configuration and a path configuration from the
 * class path, then prints the values of the paths given on the command line,
 * read through a {@link DataAccessor}.
 */
public class PathsExample {

  public static void main(String[] args) throws Exception {
    PlugInConfigurations configurations = new DefaultPlugInConfigurations();
    PlugInsController.loadPlugInConfigurations(configurations, null,
        new String[] { "example-plug-ins.xml" });
    PathResolvers resolvers = new PathResolvers();
    PathsController.loadPathConfiguration(resolvers, new DefaultPathResolverContainerFactory(),
        configurations, null, new String[] { "example-paths.xml" });
    DataAccessor accessor = new DataAccessor(resolvers);
    for (String path : args) {
      try {
        System.out.println(path + " = " + accessor.get(path));
      } catch (DataAccessException e) {
        System.out.println(path + ": error " + e.getMessage() + ", caused by " + e.getCause().getMessage());
      }
    }
  }

}

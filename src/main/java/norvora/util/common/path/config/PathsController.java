package norvora.util.common.path.config;

import norvora.util.common.path.PathResolverContainerFactory;
import norvora.util.common.path.PathResolvers;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.config.ParserFactory;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Loads path configuration files.
 */
public final class PathsController {

  /**
   * Hidden constructor: only static methods.
   */
  private PathsController() {
  }

  /**
   * Reads path configuration resources, in order, into a registry. A resource
   * that is not on the class path is skipped.
   * 
   * @param resolvers The registry to add the containers to.
   * @param factory The factory of the containers.
   * @param configurations The plug-in configurations that purposes refer to.
   * @param classLoader The class loader of the resources, or null for the
   *          parser factory's own.
   * @param resources The class-path resource names.
   * @throws PlugInException if a resource cannot be loaded or parsed.
   */
  public static void loadPathConfiguration(PathResolvers resolvers,
      PathResolverContainerFactory factory, PlugInConfigurations configurations,
      ClassLoader classLoader, String[] resources) throws PlugInException {
    // A new configurator is made for each resource, while the registry is shared, so containers
    // from all resources accumulate in it in the given order.
    for (String resource : resources) {
      String[] resourceArgument = { resource };
      PathsConfigurator configurator;
      InputSource source;
      try {
        configurator = new PathsConfigurator(resolvers, factory, configurations);
        source = ParserFactory.createInputSource(resource, classLoader);
      } catch (PlugInException e) {
        // Only message -121522 skips the resource, as the method comment describes. Any other
        // setup failure aborts the whole load, leaving containers from earlier resources in the
        // registry.
        if (e.getMessageObject().getMessageID() == -121522) {
          continue;
        }
        throw new PlugInException(-121607, e, resourceArgument);
      }
      try {
        // Setup failures become -121607, while parse and I/O failures become -121608, each with
        // the resource name.
        XMLReader reader = new ParserFactory(classLoader).createParser();
        reader.setContentHandler(configurator);
        reader.parse(source);
      } catch (SAXException e) {
        throw new PlugInException(-121608, e, resourceArgument);
      } catch (IOException e) {
        throw new PlugInException(-121608, e, resourceArgument);
      }
    }
  }

}

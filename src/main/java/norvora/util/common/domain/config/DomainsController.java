package norvora.util.common.domain.config;

import norvora.util.common.domain.DomainException;
import norvora.util.common.domain.DomainFactory;
import norvora.util.common.domain.DomainOptionsFactory;
import norvora.util.common.domain.MutableDomains;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.config.ParserFactory;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Loads domain definition and domain configuration files.
 */
public final class DomainsController {

  /**
   * Hidden constructor: only static methods.
   */
  private DomainsController() {
  }

  /**
   * Reads a domain definition resource into a model.
   * 
   * @param domains The model to add the domains to.
   * @param domainFactory The factory of the domains.
   * @param domainOptionsFactory The factory of the domain options.
   * @param classLoader The class loader of the resource, or null for the
   *          parser factory's own.
   * @param resource The class-path resource name.
   * @throws DomainException if the resource cannot be loaded or parsed.
   */
  public static void loadDomains(MutableDomains domains, DomainFactory domainFactory,
      DomainOptionsFactory domainOptionsFactory, ClassLoader classLoader, String resource)
      throws DomainException {
    DomainsBuilder builder;
    InputSource source;
    try {
      builder = new DomainsBuilder(domainFactory, domainOptionsFactory, domains);
      source = ParserFactory.createInputSource(resource, classLoader);
    } catch (DomainException e) {
      throw new DomainException(-121726, resource, e);
    } catch (PlugInException e) {
      throw new DomainException(-121726, resource, e);
    }
    parse(builder, classLoader, source, resource);
  }

  /**
   * Reads domain configuration resources, in order, into a model. A resource
   * that is not on the class path is skipped.
   * 
   * @param domains The model of the domains to configure.
   * @param configurations The plug-in configurations that purposes refer to.
   * @param classLoader The class loader of the resources, or null for the
   *          parser factory's own.
   * @param resources The class-path resource names.
   * @throws DomainException if a resource cannot be loaded or parsed.
   */
  public static void loadDomainConfiguration(MutableDomains domains,
      PlugInConfigurations configurations, ClassLoader classLoader, String[] resources)
      throws DomainException {
    for (String resource : resources) {
      DomainsConfigurator configurator;
      InputSource source;
      try {
        configurator = new DomainsConfigurator(domains, configurations);
        source = ParserFactory.createInputSource(resource, classLoader);
      } catch (DomainException e) {
        throw new DomainException(-121726, resource, e);
      } catch (PlugInException e) {
        if (e.getMessageObject().getMessageID() == -121522) {
          continue;
        }
        throw new DomainException(-121726, resource, e);
      }
      parse(configurator, classLoader, source, resource);
    }
  }

  /**
   * Parses a resource with a fail-fast parser.
   * 
   * @param handler The content handler.
   * @param classLoader The class loader of schemas, or null.
   * @param source The resource's input.
   * @param resource The resource name.
   * @throws DomainException if the resource cannot be parsed.
   */
  private static void parse(ContentHandler handler, ClassLoader classLoader, InputSource source,
      String resource) throws DomainException {
    try {
      XMLReader reader = new ParserFactory(classLoader).createParser();
      reader.setContentHandler(handler);
      reader.parse(source);
    } catch (SAXException e) {
      throw new DomainException(-121727, resource, e);
    } catch (IOException e) {
      throw new DomainException(-121727, resource, e);
    }
  }

}

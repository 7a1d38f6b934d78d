package norvora.util.common.domain.config;

import norvora.util.common.domain.Domain;
import norvora.util.common.domain.DomainException;
import norvora.util.common.domain.MutableDomain;
import norvora.util.common.domain.MutableDomains;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInConfigurations;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInLoader;
import norvora.util.common.plugin.PlugInTarget;
import norvora.util.common.plugin.config.ParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a domain configuration file (namespace
 * {@link ParserFactory#DOMAIN_CONFIG_NAMESPACE}) and attaches its plug-ins
 * to the domains of a model. A plug-in is given by class or by a purpose of
 * the plug-in configurations. Domains unknown to the model are skipped.
 */
public class DomainsConfigurator extends DefaultHandler {

  /** The model of the domains to configure. */
  private final MutableDomains domains;

  /** The plug-in configurations that purposes refer to. */
  private final PlugInConfigurations configurations;

  /** The domain of the current domain element, or null. */
  private MutableDomain current;

  /**
   * Creates a configurator.
   * 
   * @param domains The model of the domains to configure.
   * @param configurations The plug-in configurations.
   * @throws DomainException if either is missing.
   */
  public DomainsConfigurator(MutableDomains domains, PlugInConfigurations configurations)
      throws DomainException {
    if (domains == null) {
      throw new DomainException(-121712);
    }
    if (configurations == null) {
      throw new DomainException(-121525);
    }
    this.domains = domains;
    this.configurations = configurations;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    if (!ParserFactory.DOMAIN_CONFIG_NAMESPACE.equals(uri)) {
      throw new SAXException("Unexpected element {" + uri + "}" + localName);
    }
    try {
      if ("domain".equals(localName)) {
        startDomain(attributes.getValue("name"));
      } else if ("plug-in".equals(localName) && current != null) {
        startPlugIn(attributes);
      }
    } catch (DomainException e) {
      throw new SAXException(e);
    }
  }

  /**
   * Makes the named domain the current one, or none if the model lacks it.
   * 
   * @param name The domain name.
   * @throws DomainException if the name is invalid or the domain is not
   *           configurable.
   */
  private void startDomain(String name) throws DomainException {
    Domain domain = domains.seekDomain(name);
    if (domain != null && !(domain instanceof MutableDomain)) {
      throw new DomainException(-121721, new String[] { name });
    }
    current = (MutableDomain) domain;
  }

  /**
   * Loads a plug-in and adds it to the current domain.
   * 
   * @param attributes The attributes of the plug-in element.
   * @throws DomainException if the plug-in cannot be loaded or added.
   * @throws SAXException if the target is invalid.
   */
  private void startPlugIn(Attributes attributes) throws DomainException, SAXException {
    String domainName = current.getName();
    String plugInName = attributes.getValue("name");
    String className = attributes.getValue("class");
    String purpose = attributes.getValue("purpose");
    if ((className == null) == (purpose == null)) {
      throw new DomainException(-121720, new String[] { domainName });
    }
    String target = attributes.getValue("target");
    PlugInTarget[] targets = PlugInTarget.getTargets(target == null ? "descendant-or-self" : target);
    if (targets.length == 0) {
      throw new SAXException("Invalid plug-in target: " + target);
    }
    try {
      PlugInLoader loader = current.getPlugInLoader(plugInName);
      PlugIn plugIn;
      if (className != null) {
        plugIn = loader.loadPlugIn(className, plugInName, current, null, null);
      } else {
        PlugInConfiguration configuration = configurations.getConfiguration(purpose);
        if (configuration == null) {
          throw new PlugInException(-121512, new String[] { purpose });
        }
        try {
          plugIn = loader.loadPlugIn(configuration.getClassName(), plugInName, current,
              configuration, null);
        } catch (PlugInException e) {
          throw new PlugInException(-121514, e, new String[] { purpose });
        }
      }
      current.addPlugIn(plugIn, targets);
    } catch (PlugInException e) {
      throw new DomainException(-121723, domainName, e);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if ("domain".equals(localName)) {
      current = null;
    }
  }

}

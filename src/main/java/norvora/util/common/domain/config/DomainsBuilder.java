package norvora.util.common.domain.config;

import norvora.util.common.domain.Domain;
import norvora.util.common.domain.DomainException;
import norvora.util.common.domain.DomainFactory;
import norvora.util.common.domain.DomainOptionsFactory;
import norvora.util.common.domain.MutableDomain;
import norvora.util.common.domain.MutableDomainOptions;
import norvora.util.common.domain.MutableDomains;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInTarget;
import norvora.util.common.plugin.config.ParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a domain definition file (namespace
 * {@link ParserFactory#DOMAIN_DEF_NAMESPACE}) into a domains model. Each
 * domain is created, linked to its parent (defined earlier), added to the
 * model and given its own options plug-in, which its option elements fill.
 */
public class DomainsBuilder extends DefaultHandler {

  /** The factory of the domains. */
  private final DomainFactory domainFactory;

  /** The factory of the domain options. */
  private final DomainOptionsFactory domainOptionsFactory;

  /** The model to add the domains to. */
  private final MutableDomains domains;

  /** The options of the current domain element, or null. */
  private MutableDomainOptions current;

  /**
   * Creates a builder.
   * 
   * @param domainFactory The factory of the domains.
   * @param domainOptionsFactory The factory of the domain options.
   * @param domains The model to add the domains to.
   * @throws DomainException if there is no model or no domain factory.
   */
  public DomainsBuilder(DomainFactory domainFactory, DomainOptionsFactory domainOptionsFactory,
      MutableDomains domains) throws DomainException {
    if (domains == null) {
      throw new DomainException(-121712);
    }
    if (domainFactory == null) {
      throw new DomainException(-121710);
    }
    this.domainFactory = domainFactory;
    this.domainOptionsFactory = domainOptionsFactory;
    this.domains = domains;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    if (!ParserFactory.DOMAIN_DEF_NAMESPACE.equals(uri)) {
      throw new SAXException("Unexpected element {" + uri + "}" + localName);
    }
    try {
      if ("domain".equals(localName)) {
        startDomain(attributes.getValue("name"), attributes.getValue("extends"));
      } else if ("option".equals(localName)) {
        current.setOption(attributes.getValue("name"), attributes.getValue("value"));
      }
    } catch (DomainException e) {
      throw new SAXException(e);
    }
  }

  /**
   * Creates a domain, adds it to the model and attaches its options.
   * 
   * @param name The domain name.
   * @param parentName The parent's name, or null for a root domain.
   * @throws DomainException if the domain cannot be created, added or given
   *           its options.
   */
  private void startDomain(String name, String parentName) throws DomainException {
    Domain parent = parentName == null ? null : domains.getDomain(parentName);
    MutableDomain domain = domainFactory.createDomain(name, parent);
    try {
      domains.addContainer(domain);
    } catch (PlugInException e) {
      throw new DomainException(-121722, name, e);
    }
    try {
      current = (MutableDomainOptions) domain.addPlugIn(domainOptionsFactory.createDomainOptions(),
          PlugInTarget.SELF);
    } catch (PlugInException e) {
      throw new DomainException(-121723, name, e);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if ("domain".equals(localName)) {
      current = null;
    }
  }

}

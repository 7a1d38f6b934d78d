/*
 * Creates each domain as a DefaultMutableDomain, whose constructor checks the name and links it
 * under the parent.
 */
package norvora.util.common.domain;

/**
 * Creates {@link DefaultMutableDomain}s.
 */
public class DefaultDomainFactory implements DomainFactory {

  public DefaultDomainFactory() {
  }

  public MutableDomain createDomain(String name, Domain parent) throws DomainException {
    return new DefaultMutableDomain(name, parent);
  }

}

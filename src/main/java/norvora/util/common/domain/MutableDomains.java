package norvora.util.common.domain;

import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInContainerCollection;
import norvora.util.common.plugin.PlugInException;

/**
 * A model of domains by name, to which domains can be added.
 */
public interface MutableDomains extends
    PlugInContainerCollection<String, PlugInContainer<Domain>, DomainException> {

  /**
   * @param name The domain name.
   * @return The domain of that name.
   * @throws DomainException if the name is invalid or no such domain exists.
   */
  Domain getDomain(String name) throws DomainException;

  /**
   * @param name The domain name.
   * @return The domain of that name, or null.
   * @throws DomainException if the name is invalid.
   */
  Domain seekDomain(String name) throws DomainException;

  /**
   * Adds the domain unless one of its name exists.
   * 
   * @param domain The domain.
   * @return The existing domain of that name, else the given one.
   * @throws PlugInException if the domain or its name is invalid.
   */
  Domain confirmDomain(Domain domain) throws PlugInException;

}

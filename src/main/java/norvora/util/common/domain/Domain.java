package norvora.util.common.domain;

import norvora.util.common.plugin.PlugInContainer;

/**
 * A named node in a tree of plug-in containers.
 */
public interface Domain extends PlugInContainer<Domain> {

  /**
   * @param plugInName The plug-in name.
   * @return The plug-in that serves this domain, or null.
   * @throws DomainException if the plug-in cannot be looked up.
   */
  DomainPlugIn getPlugIn(String plugInName) throws DomainException;

  /**
   * @param plugInName The plug-in name.
   * @return The plug-in that this domain hands to its descendants, or null.
   * @throws DomainException if the plug-in cannot be looked up.
   */
  DomainPlugIn getHeritablePlugIn(String plugInName) throws DomainException;

  /**
   * @return The domain at the top of this domain's tree.
   */
  Domain getRootDomain();

  /**
   * @param domainName A domain name.
   * @return Whether this domain or one of its ancestors has the name.
   */
  boolean isDescendant(String domainName);

  /**
   * @param domain A domain.
   * @return Whether this domain or one of its ancestors has the domain's name.
   */
  boolean isDescendant(Domain domain);

}

/*
 * Keeps domains in a map keyed by name, in insertion order, and serves them as the containers of
 * this plug-in container collection. Adding checks that the container is a Domain with a valid,
 * unused name, and registers this collection as its owner when it is an AbstractPlugInContainer.
 * Lookups check the name first, so seekDomain returns null only for a valid but unknown name,
 * while getDomain turns that null into an error. toString starts its printout only from domains
 * that have no parent.
 */
package norvora.util.common.domain;

import norvora.util.common.plugin.AbstractPlugInContainer;
import norvora.util.common.plugin.AbstractPlugInContainerCollection;
import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Domains by name, in the order added.
 */
public class DefaultMutableDomains extends
    AbstractPlugInContainerCollection<String, PlugInContainer<Domain>, DomainException>
    implements MutableDomains {

  /** The domains by name. */
  private final Map<String, Domain> domains = new LinkedHashMap<String, Domain>();

  public DefaultMutableDomains() {
  }

  public void addContainer(PlugInContainer<Domain> container) throws PlugInException {
    if (!(container instanceof Domain)) {
      throw new PlugInException(-121713);
    }
    String name = checkName(container.getName());
    // Duplicate names are refused rather than replaced, so the first domain added under a name
    // stays.
    if (domains.containsKey(name)) {
      throw new PlugInException(-121714, new String[] { name });
    }
    domains.put(name, (Domain) container);
    // Only AbstractPlugInContainer domains learn their collection; other Domain implementations
    // are stored without that link.
    if (container instanceof AbstractPlugInContainer) {
      ((AbstractPlugInContainer<?>) container).setCollection(this);
    }
  }

  /**
   * @param name A domain name to add.
   * @return The name.
   * @throws PlugInException if the name is null, empty or invalid.
   */
  private static String checkName(String name) throws PlugInException {
    if (name == null || name.length() == 0) {
      throw new PlugInException(-121713);
    }
    if (!DefaultMutableDomain.isValidName(name)) {
      throw new PlugInException(-121715, new String[] { name });
    }
    return name;
  }

  public PlugInContainer<Domain> getContainer(String name) throws DomainException {
    return getDomain(name);
  }

  public Domain getDomain(String name) throws DomainException {
    Domain domain = seekDomain(name);
    if (domain == null) {
      throw new DomainException(-121717, new String[] { name });
    }
    return domain;
  }

  public Domain seekDomain(String name) throws DomainException {
    if (name == null || name.length() == 0) {
      throw new DomainException(-121716);
    }
    if (!DefaultMutableDomain.isValidName(name)) {
      throw new DomainException(-121715, new String[] { name });
    }
    return domains.get(name);
  }

  public Domain confirmDomain(Domain domain) throws PlugInException {
    if (domain == null) {
      throw new PlugInException(-121713);
    }
    // The name check runs before the lookup, so an invalid name fails even when nothing would be
    // added; an existing entry wins over the given domain, e.g. confirming a second "sales"
    // returns the first one.
    Domain existing = domains.get(checkName(domain.getName()));
    if (existing != null) {
      return existing;
    }
    addContainer(domain);
    return domain;
  }

  /**
   * @return Each root domain and its descendants, one a line, indented by two
   *         spaces a level.
   */
  @Override
  public String toString() {
    StringBuilder text = new StringBuilder();
    for (Domain domain : domains.values()) {
      if (domain.getParent() == null) {
        appendTree(text, domain, "");
      }
    }
    return text.toString();
  }

  private static void appendTree(StringBuilder text, Domain domain, String indent) {
    text.append(indent).append(domain.getName()).append('\n');
    List<Domain> children = domain.getChildren();
    if (children != null) {
      for (Domain child : children) {
        // Each level adds two more spaces, e.g. a grandchild's line starts with four.
        appendTree(text, child, indent + "  ");
      }
    }
  }

}

package norvora.util.common.domain;

import norvora.util.common.plugin.AbstractPlugInContainer;
import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInLoader;
import norvora.util.common.plugin.PlugInTarget;

/**
 * A domain whose name is a Java identifier; creating it with a mutable parent
 * makes it a child of that parent.
 */
public class DefaultMutableDomain extends AbstractPlugInContainer<Domain> implements
    MutableDomain {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a domain and links it into its parent.
   * 
   * @param name The domain name.
   * @param parent The parent domain, may be null.
   * @throws DomainException if the name is invalid or the parent refuses the
   *           domain.
   */
  public DefaultMutableDomain(String name, Domain parent) throws DomainException {
    if (!isValidName(name)) {
      throw new DomainException(-121715, new String[] { name });
    }
    setName(name);
    if (parent != null) {
      setParent(parent);
      if (parent instanceof MutableDomain) {
        try {
          ((MutableDomain) parent).addChild(this);
        } catch (PlugInException e) {
          throw new DomainException(-121724, new String[] { name, parent.getName() }, e);
        }
      }
    }
  }

  /**
   * @param name A domain name.
   * @return Whether the name is a Java identifier.
   */
  static boolean isValidName(String name) {
    if (name == null || name.length() == 0
        || !Character.isJavaIdentifierStart(name.charAt(0))) {
      return false;
    }
    for (int i = 1; i < name.length(); i++) {
      if (!Character.isJavaIdentifierPart(name.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Appends a child with a valid name that differs from this domain's and its
   * children's names; the child's parent is left as it is.
   */
  @Override
  public void addChild(Domain child) throws PlugInException {
    if (child == null) {
      throw new PlugInException(-121713);
    }
    String childName = child.getName();
    if (!isValidName(childName)) {
      throw new PlugInException(-121715, new String[] { childName });
    }
    if (childName.equals(getName())) {
      throw new PlugInException(-121714, new String[] { childName });
    }
    for (Domain existing : getChildren()) {
      if (childName.equals(existing.getName())) {
        throw new PlugInException(-121714, new String[] { childName });
      }
    }
    super.addChild(child);
  }

  public void addChild(PlugInContainer<Domain> child) throws PlugInException {
    if (!(child instanceof Domain)) {
      throw new PlugInException(-121713);
    }
    addChild((Domain) child);
  }

  public PlugInLoader getPlugInLoader(String plugInName) {
    return new DomainPlugInLoader(getName(), DefaultMutableDomain.class.getClassLoader());
  }

  public DomainPlugIn getPlugIn(String plugInName) throws DomainException {
    return getDomainPlugIn(plugInName, PlugInTarget.SELF);
  }

  public DomainPlugIn getHeritablePlugIn(String plugInName) throws DomainException {
    return getDomainPlugIn(plugInName, PlugInTarget.DESCENDANT);
  }

  private DomainPlugIn getDomainPlugIn(String plugInName, PlugInTarget target)
      throws DomainException {
    try {
      return (DomainPlugIn) getPlugIn(plugInName, target);
    } catch (PlugInException e) {
      throw new DomainException(-121723, getName(), e);
    }
  }

  public Domain getRootDomain() {
    Domain root = this;
    while (root.getParent() != null) {
      root = root.getParent();
    }
    return root;
  }

  public boolean isDescendant(String domainName) {
    for (Domain domain = this; domain != null; domain = domain.getParent()) {
      if (domain.getName() == null ? domainName == null : domain.getName().equals(domainName)) {
        return true;
      }
    }
    return false;
  }

  public boolean isDescendant(Domain domain) {
    return domain != null && isDescendant(domain.getName());
  }

  /**
   * Domains are equal when their names are.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Domain)) {
      return false;
    }
    String name = getName();
    String otherName = ((Domain) o).getName();
    return name == null ? otherName == null : name.equals(otherName);
  }

  @Override
  public int hashCode() {
    String name = getName();
    return name == null ? 0 : name.hashCode();
  }

  /**
   * @return The name, followed by the parent's name in brackets for a child.
   */
  @Override
  public String toString() {
    Domain parent = getParent();
    return parent == null ? getName() : getName() + "[" + parent.getName() + "]";
  }

}

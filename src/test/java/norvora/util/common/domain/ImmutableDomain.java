package norvora.util.common.domain;

import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInTarget;

import java.util.List;

/**
 * Dummy immutable domain test fixture.
 */
public class ImmutableDomain implements Domain {

  /**
   * The object serialization identifier.
   */
  private static final long serialVersionUID = 1L;

  /** This dummy domain instance's name. */
  private final String name;

  /**
   * Creates a new immutable domain test fixture.
   * @param name The desired domain name.
   */
  public ImmutableDomain(String name) {
    // The name may be null. It is stored unchanged and returned as given.
    this.name = name;
  }

  /**
   * Returns null.
   * {@inheritDoc}
   */
  @Override
  public List<Domain> getChildren() {
    // This returns null, not an empty list, so callers that walk children must check for null.
    return null;
  }

  /**
   * Returns the name of this domain.
   * {@inheritDoc}
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Returns null.
   * {@inheritDoc}
   */
  @Override
  public Domain getParent() {
    return null;
  }

  /**
   * Returns null.
   * {@inheritDoc}
   */
  @Override
  public PlugIn getPlugIn(
    final String plugInPurpose, final PlugInTarget plugInTarget) {
    return null;
  }

  /**
   * Returns null.
   * {@inheritDoc}
   */
  @Override
  public DomainPlugIn getPlugIn(final String plugInPurpose) {
    return null;
  }

  /**
   * Returns null.
   * {@inheritDoc}
   */
  public DomainPlugIn getHeritablePlugIn(final String plugInPurpose) {
    return null;
  }

  /**
   * Returns this domain.
   * {@inheritDoc}
   */
  @Override
  public Domain getRootDomain() {
    // With no parent, this domain is its own root.
    return this;
  }

  /**
   * Returns false.
   * {@inheritDoc}
   */
  public boolean isDescendant(final String domainName) {
    // Both overloads report no descendants, consistent with having no children.
    return false;
  }

  /**
   * Returns false.
   * {@inheritDoc}
   */
  public boolean isDescendant(final Domain domain) {
    return false;
  }

}

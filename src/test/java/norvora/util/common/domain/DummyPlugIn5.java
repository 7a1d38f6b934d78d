package norvora.util.common.domain;

import norvora.util.common.plugin.AbstractPlugIn;

/**
 * Dummy non-domain plug-in.
 */
public class DummyPlugIn5 extends AbstractPlugIn implements DomainPlugIn {

  /**
   * Creates a new (dummy) non-domain plug-in.
   */
  public DummyPlugIn5() {
    // Extending AbstractPlugIn rather than AbstractDomainPlugIn makes the domain loader reject
    // this class with a base-class error, as testInvalidPlugIn asserts.
    super();
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in returns "dummy" when
   * asked for the name of this plug-in.
   */
  @Override
  public String getName() {
    return "dummy"; //$NON-NLS-1$
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns null.
   */
  public Domain getDomain() {
    return null;
  }

}

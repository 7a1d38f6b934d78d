package norvora.util.common.domain;

/**
 * Dummy domain plug-in.
 */
public class DummyXPlugIn extends AbstractDomainPlugIn {

  /**
   * Creates a new (dummy) domain plug-in.
   */
  public DummyXPlugIn() {
    super();
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in returns "dummy-x" when
   * asked for the name of this plug-in.
   */
  @Override
  public String getName() {
    // This name differs from the "dummy" the other fixtures share, giving tests a second distinct
    // plug-in name.
    return "dummy-x"; //$NON-NLS-1$
  }

}

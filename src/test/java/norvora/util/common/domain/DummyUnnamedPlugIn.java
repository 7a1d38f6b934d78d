package norvora.util.common.domain;

/**
 * Dummy domain plug-in, but with no <em>name</em>.
 */
public class DummyUnnamedPlugIn extends AbstractDomainPlugIn {

  /**
   * Creates a new unnamed (dummy) domain plug-in.
   */
  public DummyUnnamedPlugIn() {
    // getName returns null, so any code that requires a plug-in name must handle or reject this
    // fixture.
    super();
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in returns null when
   * asked for the name of this plug-in.
   */
  @Override
  public String getName() {
    // Intentionally nulled.
    return null;
  }

}

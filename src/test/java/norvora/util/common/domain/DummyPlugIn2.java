package norvora.util.common.domain;

/**
 * Dummy domain plug-in.
 */
public class DummyPlugIn2 extends AbstractDomainPlugIn {

  /**
   * Creates a new (dummy) domain plug-in.
   */
  public DummyPlugIn2() {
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
    // DummyPlugIn1 returns the same name, so PlugInFriendTestCase checks the local plug-in's type
    // by class name.
    return "dummy"; //$NON-NLS-1$
  }

}

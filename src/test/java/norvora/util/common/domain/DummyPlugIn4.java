package norvora.util.common.domain;

/**
 * Dummy domain plug-in that does not include a no-argument constructor, but
 * instead a constructor with a single string argument.
 */
public class DummyPlugIn4 extends AbstractDomainPlugIn {

  /**
   * Creates a new (dummy) domain plug-in with a single string argument.
   * @param nonDefaultConstructorArgument The (ignored) argument.
   */
  public DummyPlugIn4(final String nonDefaultConstructorArgument) {
    // With no no-argument constructor, a loader that relies on default construction cannot
    // instantiate this class. The argument is never stored.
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

}

package norvora.util.common.domain;

import norvora.util.common.plugin.PlugInException;

/**
 * Dummy domain plug-in with required configuration properties.
 */
public class DummyPlugIn6 extends AbstractDomainPlugIn {

  /**
   * Creates a new (dummy) domain plug-in.
   */
  public DummyPlugIn6() {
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
  @Override
  public Domain getDomain() {
    return null;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in rejects a configuration without
   * an entry for "required-1" (value may be empty string), and throws an
   * exception if the entry for "required-2" is missing.
   */
  @Override
  public boolean acceptConfiguration() throws PlugInException {
    // A missing "required-1" is a soft refusal that returns false, while a missing "required-2"
    // below throws. Only null counts as missing, so an empty string passes.
    if (getProperty("required-1") == null) {
      return false;
    }
    if (getProperty("required-2") == null) {
      // The arguments are this class name and then the missing key, in that order.
      throw new PlugInException(-121526,
        new String[] { getClass().getName(), "required-2" });
    }
    return true;
  }

}

package norvora.util.common.domain;

import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInException;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Dummy domain plug-in.
 */
public class DummyPlugIn3 implements DomainPlugIn {

  /**
   * Creates a new dummy domain plug-in.
   */
  public DummyPlugIn3() {
    // This class implements DomainPlugIn directly, without AbstractPlugIn, so no container, owner,
    // context or configuration can be injected. Every accessor returns a fixed value.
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

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns null.
   */
  public Locale getLocale() {
    return null;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns null.
   */
  public PlugIn getLocalPlugIn(final String localPurpose) {
    // Local plug-ins are never resolved here, whatever purpose is asked for.
    return null;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns null.
   */
  @Override
  public String getProperty(String name) {
    return null;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns null.
   */
  public TimeZone getTimeZone() {
    return null;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns null.
   */
  public PlugIn getOwner() {
    return null;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns null.
   */
  @Override
  public PlugInContainer<?> getContainer() {
    return null;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns true.
   */
  public boolean acceptConfiguration() throws PlugInException {
    // Accepting every configuration and every data object means a loader that checks acceptance
    // never rejects this plug-in.
    return true;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The implementation in this dummy plug-in always returns true.
   */
  public boolean acceptData(Object data) throws PlugInException {
    return true;
  }

}

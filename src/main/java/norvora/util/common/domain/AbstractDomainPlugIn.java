/*
 * Gives a domain plug-in its domain by checking the container it was loaded into.
 */
package norvora.util.common.domain;

import norvora.util.common.plugin.AbstractPlugIn;
import norvora.util.common.plugin.PlugInContainer;

/**
 * Base class of the plug-ins that domains load.
 */
public abstract class AbstractDomainPlugIn extends AbstractPlugIn implements DomainPlugIn {

  public AbstractDomainPlugIn() {
  }

  public Domain getDomain() {
    PlugInContainer<?> container = getContainer();
    // A null container, or one that is not a Domain, gives null rather than a cast failure.
    return container instanceof Domain ? (Domain) container : null;
  }

}

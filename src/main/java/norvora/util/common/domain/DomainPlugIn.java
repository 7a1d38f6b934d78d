package norvora.util.common.domain;

import norvora.util.common.plugin.PlugIn;

/**
 * A plug-in held by a domain.
 */
public interface DomainPlugIn extends PlugIn {

  /**
   * @return The domain of this plug-in, or null.
   */
  Domain getDomain();

}

/*
 * Hands out a new, empty DefaultMutableDomainOptions on each call, so no two domains share option
 * storage.
 */
package norvora.util.common.domain;

/**
 * Creates {@link DefaultMutableDomainOptions}.
 */
public class DefaultDomainOptionsFactory implements DomainOptionsFactory {

  public DefaultDomainOptionsFactory() {
  }

  public MutableDomainOptions createDomainOptions() {
    return new DefaultMutableDomainOptions();
  }

}

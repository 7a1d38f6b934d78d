package norvora.util.common.domain;

/**
 * Creates domains.
 */
public interface DomainFactory {

  /**
   * @param name The domain name.
   * @param parent The parent domain, may be null.
   * @return The new domain, linked into its parent.
   * @throws DomainException if the domain cannot be created.
   */
  MutableDomain createDomain(String name, Domain parent) throws DomainException;

}

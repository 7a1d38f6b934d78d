package norvora.util.common.domain;

/**
 * Creates domain options.
 */
public interface DomainOptionsFactory {

  /**
   * @return New, empty domain options.
   */
  MutableDomainOptions createDomainOptions();

}

package norvora.util.common.domain;

/**
 * Domain options that can be set.
 */
public interface MutableDomainOptions extends DomainOptions {

  /**
   * @param optionName The option name; a null name is ignored.
   * @param value The option value.
   */
  void setOption(String optionName, String value);

}

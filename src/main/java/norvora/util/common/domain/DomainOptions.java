package norvora.util.common.domain;

import java.util.Set;

/**
 * The options of a domain, as a plug-in of that domain.
 */
public interface DomainOptions extends DomainPlugIn {

  /** The plug-in name of domain options. */
  String NAME = "options";

  /**
   * @param optionName The option name, in any case.
   * @return The option value, inherited from the ancestors if not held here,
   *         or null.
   */
  String getOption(String optionName);

  /**
   * @return The names of the options held here.
   */
  Set<String> getOptionNames();

}

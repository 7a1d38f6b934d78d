package norvora.util.common.domain;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Domain options with case-insensitive names. An option not held here is
 * looked up in the options of the nearest ancestor domain that has options,
 * and a value found there is kept here.
 */
public class DefaultMutableDomainOptions extends AbstractDomainPlugIn implements
    MutableDomainOptions {

  /** The options held here, own and inherited, by name. */
  private final Map<String, String> options =
      new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

  public DefaultMutableDomainOptions() {
  }

  @Override
  public String getName() {
    return NAME;
  }

  public void setOption(String optionName, String value) {
    if (optionName != null) {
      options.put(optionName, value);
    }
  }

  public String getOption(String optionName) {
    if (optionName == null) {
      return null;
    }
    String value = options.get(optionName);
    if (value != null) {
      return value;
    }
    Domain domain = getDomain();
    if (domain == null) {
      return null;
    }
    for (Domain ancestor = domain.getParent(); ancestor != null; ancestor = ancestor.getParent()) {
      DomainPlugIn plugIn;
      try {
        plugIn = ancestor.getPlugIn(NAME);
      } catch (DomainException e) {
        return null;
      }
      if (plugIn instanceof DomainOptions) {
        value = ((DomainOptions) plugIn).getOption(optionName);
        if (value != null) {
          options.put(optionName, value);
        }
        return value;
      }
    }
    return null;
  }

  public Set<String> getOptionNames() {
    return Collections.unmodifiableSet(options.keySet());
  }

  /**
   * @return The options held here as "name=value", separated by ", ".
   */
  @Override
  public String toString() {
    StringBuilder text = new StringBuilder();
    for (Iterator<Map.Entry<String, String>> i = options.entrySet().iterator(); i.hasNext();) {
      Map.Entry<String, String> option = i.next();
      text.append(option.getKey()).append('=').append(option.getValue());
      if (i.hasNext()) {
        text.append(", ");
      }
    }
    return text.toString();
  }

}

package norvora.util.common.domain;

import norvora.util.common.plugin.AbstractPlugIn;
import norvora.util.common.plugin.DefaultPlugInLoader;
import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInConfiguration;
import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInContext;
import norvora.util.common.plugin.PlugInException;

/**
 * Loads domain plug-ins; a failure names the domain.
 */
public class DomainPlugInLoader extends DefaultPlugInLoader {

  /**
   * Creates a loader.
   * 
   * @param domainName The name of the domain.
   * @param classLoader The class loader of the plug-ins, or null for this
   *          class's own.
   */
  public DomainPlugInLoader(String domainName, ClassLoader classLoader) {
    super(domainName, classLoader);
  }

  @Override
  protected Class<? extends AbstractPlugIn> getPlugInBaseClass() {
    return AbstractDomainPlugIn.class;
  }

  @Override
  public PlugIn loadPlugIn(String className, String plugInName, PlugInContainer<?> container,
      PlugInConfiguration configuration, PlugInContext context) throws PlugInException {
    try {
      return super.loadPlugIn(className, plugInName, container, configuration, context);
    } catch (PlugInException e) {
      throw new PlugInException(-121723, e, new String[] { getContainerName() });
    }
  }

}

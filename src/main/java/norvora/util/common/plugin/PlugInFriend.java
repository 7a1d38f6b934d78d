/*
 * Static forwarders that call the matching methods of AbstractPlugIn unchanged, so code in other
 * packages can set a plug-in's container, owner, context and configuration, read its context and
 * configuration, and start its local plug-ins.
 */
package norvora.util.common.plugin;

/**
 * Gives other packages access to the friend API of {@link AbstractPlugIn}.
 */
public final class PlugInFriend {

  /**
   * Private constructor: the class holds only static methods.
   */
  private PlugInFriend() {
  }

  public static void setContainer(AbstractPlugIn plugIn, PlugInContainer<?> container) {
    plugIn.setContainer(container);
  }

  public static void setOwner(AbstractPlugIn plugIn, PlugIn owner) {
    plugIn.setOwner(owner);
  }

  public static void setContext(AbstractPlugIn plugIn, PlugInContext context) {
    plugIn.setContext(context);
  }

  public static void setConfiguration(AbstractPlugIn plugIn, PlugInConfiguration configuration) {
    plugIn.setConfiguration(configuration);
  }

  public static PlugInContext getContext(AbstractPlugIn plugIn) {
    return plugIn.getContext();
  }

  public static PlugInConfiguration getConfiguration(AbstractPlugIn plugIn) {
    return plugIn.getConfiguration();
  }

  public static void initLocalPlugIns(AbstractPlugIn plugIn, PlugInLoader loader)
      throws PlugInException {
    plugIn.initLocalPlugIns(loader);
  }

}

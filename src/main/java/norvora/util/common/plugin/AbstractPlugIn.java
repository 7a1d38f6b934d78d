package norvora.util.common.plugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Base class of loadable plug-ins. Its container, owner, configuration and
 * context are set through the package-private friend API ({@link PlugInFriend}
 * for other packages).
 */
public abstract class AbstractPlugIn implements PlugIn {

  /** The container, or null. */
  private PlugInContainer<?> container;

  /** The owning plug-in of a local plug-in, or null. */
  private PlugIn owner;

  /** The configuration, or null. */
  private PlugInConfiguration configuration;

  /** The own context, or null. */
  private PlugInContext context;

  /** The local plug-ins by local purpose. */
  private final Map<String, PlugIn> localPlugIns = new HashMap<String, PlugIn>();

  public AbstractPlugIn() {
  }

  public PlugInContainer<?> getContainer() {
    return container;
  }

  public PlugIn getOwner() {
    return owner;
  }

  public Locale getLocale() {
    // The context is resolved on each call, so a plug-in without its own context follows its
    // owner, container or thread as they change.
    PlugInContext resolved = getContext();
    return resolved == null ? null : resolved.getLocale();
  }

  public TimeZone getTimeZone() {
    PlugInContext resolved = getContext();
    return resolved == null ? null : resolved.getTimeZone();
  }

  public PlugIn getLocalPlugIn(String localPurpose) throws PlugInException {
    PlugIn local = localPlugIns.get(localPurpose);
    // A local purpose is found only after initLocalPlugIns has run. An unknown purpose fails with
    // -121527 instead of returning null.
    if (local == null) {
      throw new PlugInException(-121527, new String[] { getClass().getName(), localPurpose });
    }
    return local;
  }

  public String getProperty(String name) {
    return configuration == null ? null : configuration.getProperty(name);
  }

  public boolean acceptConfiguration() throws PlugInException {
    return true;
  }

  public boolean acceptData(Object data) throws PlugInException {
    return true;
  }

  /**
   * @return The own context, else the owner's, else the container's, else the
   *         thread's.
   */
  PlugInContext getContext() {
    if (context != null) {
      return context;
    }
    // Owners that are not AbstractPlugIn are passed over. The recursion up the owner chain ends at
    // a plug-in with no owner.
    if (owner instanceof AbstractPlugIn) {
      PlugInContext ownerContext = ((AbstractPlugIn) owner).getContext();
      if (ownerContext != null) {
        return ownerContext;
      }
    }
    // The container's own lookup already falls back to its collection and the thread, so the last
    // line is reached only when all of those give null.
    if (container instanceof AbstractPlugInContainer) {
      PlugInContext containerContext = ((AbstractPlugInContainer<?>) container).getContext();
      if (containerContext != null) {
        return containerContext;
      }
    }
    return ThreadLocalPlugInContext.getInstance().getContext();
  }

  /**
   * @return The own context field, unresolved.
   */
  PlugInContext getOwnContext() {
    // Unlike getContext, this has no fallback, so copies made from this plug-in carry only an
    // explicitly set context.
    return context;
  }

  PlugInConfiguration getConfiguration() {
    return configuration;
  }

  void setContainer(PlugInContainer<?> container) {
    this.container = container;
  }

  void setOwner(PlugIn owner) {
    this.owner = owner;
  }

  void setConfiguration(PlugInConfiguration configuration) {
    this.configuration = configuration;
  }

  void setContext(PlugInContext context) {
    this.context = context;
  }

  /**
   * Loads the local plug-ins that the configuration names.
   * 
   * @param loader The loader of the local plug-ins.
   * @throws PlugInException if a local plug-in cannot be loaded.
   */
  void initLocalPlugIns(PlugInLoader loader) throws PlugInException {
    // Earlier local plug-ins are dropped first. If a load then fails partway, the map holds only
    // those loaded before the failure.
    localPlugIns.clear();
    if (configuration == null) {
      return;
    }
    for (Iterator<String> i = configuration.getLocalPurposes(); i.hasNext();) {
      String localPurpose = i.next();
      PlugInConfiguration local = configuration.getLocalConfiguration(localPurpose);
      PlugIn plugIn;
      try {
        // Local plug-ins share this plug-in's container and get its own context field, not the
        // resolved one. Without that field they inherit through the owner set below.
        plugIn = loader.loadPlugIn(local.getClassName(),
            configuration.getLocalPlugInName(localPurpose), getContainer(), local, context);
      } catch (PlugInException e) {
        throw new PlugInException(-121515, e,
            new String[] { configuration.getPurpose(), local.getPurpose(), localPurpose });
      }
      // The owner is set only after loading, so during its load a local plug-in has no owner to
      // take context from.
      if (plugIn instanceof AbstractPlugIn) {
        ((AbstractPlugIn) plugIn).setOwner(this);
      }
      localPlugIns.put(localPurpose, plugIn);
    }
  }

}

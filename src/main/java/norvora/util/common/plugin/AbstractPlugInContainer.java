package norvora.util.common.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A container that holds plug-ins by name and target, and copies the
 * plug-ins that its ancestors hand down to their descendants.
 * 
 * @param <C> The type of the parent and children.
 */
public abstract class AbstractPlugInContainer<C> implements PlugInContainer<C> {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /** The name. */
  private String name;

  /** The parent, or null. */
  private C parent;

  /** The children in the order added. */
  private final List<C> children = new ArrayList<C>();

  /** The plug-ins by target and name. */
  private final Map<PlugInTarget, Map<String, PlugIn>> plugIns =
      new EnumMap<PlugInTarget, Map<String, PlugIn>>(PlugInTarget.class);

  /** The own context, or null. */
  private transient PlugInContext context;

  /** The collection this container belongs to, or null. */
  private transient PlugInContainerCollection<?, ?, ?> collection;

  protected AbstractPlugInContainer() {
    // Every target gets a map up front, so plugIns.get(target) never returns null.
    for (PlugInTarget target : PlugInTarget.values()) {
      plugIns.put(target, new HashMap<String, PlugIn>());
    }
  }

  public String getName() {
    return name;
  }

  protected void setName(String name) {
    this.name = name;
  }

  public C getParent() {
    return parent;
  }

  protected void setParent(C parent) {
    this.parent = parent;
  }

  public List<C> getChildren() {
    // The list is a read-only view, so children added later show through it.
    return children.isEmpty() ? Collections.<C>emptyList()
        : Collections.unmodifiableList(children);
  }

  /**
   * Appends a child; the child's parent is left as it is.
   * 
   * @param child The child.
   * @throws PlugInException if the child is refused.
   */
  public void addChild(C child) throws PlugInException {
    // The parent link is not touched, so callers must set both sides.
    children.add(child);
  }

  /**
   * @return The own context, else the collection's, else the thread's.
   */
  public PlugInContext getContext() {
    if (context != null) {
      return context;
    }
    // The collection's own lookup falls back to the thread, so the thread is consulted either way
    // when no context is set.
    return collection != null ? collection.getContext()
        : ThreadLocalPlugInContext.getInstance().getContext();
  }

  public void setContext(PlugInContext context) {
    this.context = context;
  }

  public PlugInContainerCollection<?, ?, ?> getCollection() {
    return collection;
  }

  public void setCollection(PlugInContainerCollection<?, ?, ?> collection) {
    this.collection = collection;
  }

  /**
   * @param plugInName The name of the plug-in to load.
   * @return The loader of the plug-ins of this container.
   */
  public abstract PlugInLoader getPlugInLoader(String plugInName);

  /**
   * Adds a copy of the plug-in, loaded into this container, for the targets.
   * 
   * @param plugIn The plug-in to copy.
   * @param targets Whom the plug-in serves.
   * @return The copy that this container holds.
   * @throws PlugInException if the plug-in is refused or cannot be copied.
   */
  public PlugIn addPlugIn(PlugIn plugIn, PlugInTarget... targets) throws PlugInException {
    if (plugIn == null) {
      throw new PlugInException(-121508);
    }
    String plugInName = plugIn.getName();
    if (plugInName == null || plugInName.length() == 0) {
      throw new PlugInException(-121501, new String[] { plugIn.getClass().getName() });
    }
    if (targets == null || targets.length == 0) {
      throw new PlugInException(-121509);
    }
    PlugInConfiguration configuration = null;
    PlugInContext plugInContext = null;
    // Only an AbstractPlugIn gives up its configuration and own context. Other plug-ins are copied
    // with neither.
    if (plugIn instanceof AbstractPlugIn) {
      configuration = ((AbstractPlugIn) plugIn).getConfiguration();
      plugInContext = ((AbstractPlugIn) plugIn).getOwnContext();
    }
    // The given instance is never stored. A fresh copy is loaded into this container, so changes
    // to the original after this call do not reach it.
    PlugIn copy = getPlugInLoader(plugInName).loadPlugIn(plugIn.getClass().getName(),
        plugInName, this, configuration, plugInContext);
    for (PlugInTarget target : targets) {
      // A plug-in of the same name already held for that target is replaced.
      plugIns.get(target).put(plugInName, copy);
    }
    return copy;
  }

  public PlugIn getPlugIn(String plugInName, PlugInTarget target) throws PlugInException {
    if (plugInName == null || plugInName.length() == 0) {
      throw new PlugInException(-121502);
    }
    PlugIn plugIn = plugIns.get(target).get(plugInName);
    // An own plug-in for the target wins. Without a parent, null means not found.
    if (plugIn != null || parent == null) {
      return plugIn;
    }
    // The parent is asked only for the DESCENDANT target, whatever target was requested here. Its
    // lookup may inherit further up in turn.
    PlugIn inherited = ((PlugInContainer<?>) parent).getPlugIn(plugInName, PlugInTarget.DESCENDANT);
    if (inherited == null) {
      return null;
    }
    PlugInConfiguration configuration = inherited instanceof AbstractPlugIn
        ? ((AbstractPlugIn) inherited).getConfiguration() : null;
    // The copy gets no context, so it resolves its context through this container.
    PlugIn copy = getPlugInLoader(plugInName).loadPlugIn(inherited.getClass().getName(),
        plugInName, this, configuration, null);
    // The copy is cached under every target where the name is free, so later lookups for any
    // target skip the parent. Names already held for a target are kept.
    for (Map<String, PlugIn> targetPlugIns : plugIns.values()) {
      if (!targetPlugIns.containsKey(plugInName)) {
        targetPlugIns.put(plugInName, copy);
      }
    }
    return copy;
  }

}

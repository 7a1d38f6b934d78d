package norvora.util.common.plugin;

/**
 * Holds the context of a container collection.
 * 
 * @param <K> The key type.
 * @param <C> The container type.
 * @param <E> The exception of a failed lookup.
 */
public abstract class AbstractPlugInContainerCollection<K, C, E extends Exception>
    implements PlugInContainerCollection<K, C, E> {

  /** The own context, may be null. */
  private PlugInContext context;

  protected AbstractPlugInContainerCollection() {
  }

  /**
   * @return The own context, else the thread's.
   */
  public PlugInContext getContext() {
    // A null context is resolved per call, so the collection follows whichever thread asks.
    return context != null ? context : ThreadLocalPlugInContext.getInstance().getContext();
  }

  /**
   * @param context The own context, or null to use the thread's.
   */
  public void setContext(PlugInContext context) {
    this.context = context;
  }

  /**
   * Adds a container to this collection.
   */
  public abstract void addContainer(C container) throws PlugInException;

  /**
   * Gets the container that serves the key.
   */
  public abstract C getContainer(K key) throws E;

}

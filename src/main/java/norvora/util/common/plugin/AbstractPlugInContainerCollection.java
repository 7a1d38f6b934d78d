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
    return context != null ? context : ThreadLocalPlugInContext.getInstance().getContext();
  }

  public void setContext(PlugInContext context) {
    this.context = context;
  }

  public abstract void addContainer(C container) throws PlugInException;

  public abstract C getContainer(K key) throws E;

}

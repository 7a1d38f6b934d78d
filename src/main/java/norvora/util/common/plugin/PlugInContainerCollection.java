package norvora.util.common.plugin;

/**
 * Containers by key, sharing a context.
 * 
 * @param <K> The key type.
 * @param <C> The container type.
 * @param <E> The exception of a failed lookup.
 */
public interface PlugInContainerCollection<K, C, E extends Exception> {

  /**
   * @return The context of the plug-ins of these containers.
   */
  PlugInContext getContext();

  /**
   * @param context The context of the plug-ins of these containers.
   */
  void setContext(PlugInContext context);

  /**
   * Adds a container to this collection.
   */
  void addContainer(C container) throws PlugInException;

  /**
   * Gets the container that serves the key.
   */
  C getContainer(K key) throws E;

}

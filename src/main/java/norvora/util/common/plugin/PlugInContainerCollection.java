package norvora.util.common.plugin;

/**
 * Containers by key, sharing a context.
 * 
 * @param <K> The key type.
 * @param <C> The container type.
 * @param <E> The exception of a failed lookup.
 */
public interface PlugInContainerCollection<K, C, E extends Exception> {

  PlugInContext getContext();

  void setContext(PlugInContext context);

  void addContainer(C container) throws PlugInException;

  C getContainer(K key) throws E;

}

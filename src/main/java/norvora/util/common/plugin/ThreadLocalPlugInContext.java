package norvora.util.common.plugin;

/**
 * Holds a plug-in context per thread: the last resort of every context
 * lookup.
 */
public final class ThreadLocalPlugInContext {

  /** The only instance. */
  private static final ThreadLocalPlugInContext INSTANCE = new ThreadLocalPlugInContext();

  /** The context of each thread. */
  private final ThreadLocal<PlugInContext> context = new ThreadLocal<PlugInContext>();

  private ThreadLocalPlugInContext() {
  }

  /**
   * @return The only instance.
   */
  public static ThreadLocalPlugInContext getInstance() {
    return INSTANCE;
  }

  /**
   * @return The context of the current thread, or null.
   */
  public PlugInContext getContext() {
    // Only what setContext stored on this same thread is seen.
    return context.get();
  }

  /**
   * @param context The context of the current thread; null clears it.
   */
  public void setContext(PlugInContext context) {
    if (context == null) {
      // Removing rather than storing null drops the thread's entry, so a pooled thread keeps no
      // stale context.
      this.context.remove();
    } else {
      this.context.set(context);
    }
  }

}

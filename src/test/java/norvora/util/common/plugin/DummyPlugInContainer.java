package norvora.util.common.plugin;

/**
 * Dummy plug-in container.
 */
public class DummyPlugInContainer extends
    AbstractPlugInContainer<DummyPlugInContainer> {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Create a new instance.
   * 
   * @param name Name of the container.
   */
  public DummyPlugInContainer(String name) {

    // The name is set only after the base constructor has run.
    super();
    setName(name);
  }

  /**
   * The plug-in name is ignored. Every call returns a new loader whose container name is always
   * "dummy", whatever this container's own name is, and which uses this class's class loader.
   */
  public PlugInLoader getPlugInLoader(String plugInName) {

    // Plug-in loader that uses this class's class loader.
    return new DefaultPlugInLoader("dummy", getClass().getClassLoader());
  }

}

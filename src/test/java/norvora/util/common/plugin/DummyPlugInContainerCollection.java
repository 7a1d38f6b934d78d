package norvora.util.common.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Dummy class.
 * 
 * This class serves as a way to test the
 * {@link AbstractPlugInContainerCollection} class.
 */
public class DummyPlugInContainerCollection
    extends
    AbstractPlugInContainerCollection<String, DummyPlugInContainer, PlugInException> {

  /** Plug-in containers. */
  private final Map<String, DummyPlugInContainer> collection =
      new HashMap<String, DummyPlugInContainer>();

  @Override
  public void addContainer(DummyPlugInContainer container)
      throws PlugInException {

    // Keyed by container name in a HashMap, so a second container with the same name replaces the
    // first. A null name is accepted as a key.
    this.collection.put(container.getName(), container);
    // The back-reference is set only after the container is stored.
    container.setCollection(this);
  }

  @Override
  public DummyPlugInContainer getContainer(String name)
      throws PlugInException {

    // Unknown names return null instead of throwing.
    return this.collection.get(name);
  }

}

package norvora.util.common.plugin;

import java.io.Serializable;
import java.util.List;

/**
 * A named node in a tree of containers that hands out plug-ins.
 * 
 * @param <C> The type of the parent and children.
 */
public interface PlugInContainer<C> extends Serializable {

  /**
   * @return The name of this container.
   */
  String getName();

  /**
   * @return The parent container, or null for a root.
   */
  C getParent();

  /**
   * @return The child containers, in the order they were added.
   */
  List<C> getChildren();

  /**
   * Gets a plug-in of this container, or one inherited from its ancestors.
   * 
   * @param plugInName The plug-in name.
   * @param target Whom the plug-in must serve.
   * @return The plug-in, or null.
   * @throws PlugInException if the name is empty or an inherited plug-in
   *         cannot be copied.
   */
  PlugIn getPlugIn(String plugInName, PlugInTarget target) throws PlugInException;

}

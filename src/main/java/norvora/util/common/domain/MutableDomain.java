package norvora.util.common.domain;

import norvora.util.common.plugin.PlugIn;
import norvora.util.common.plugin.PlugInContainer;
import norvora.util.common.plugin.PlugInContainerCollection;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInLoader;
import norvora.util.common.plugin.PlugInTarget;

/**
 * A domain that can be configured: it takes children and plug-ins.
 */
public interface MutableDomain extends Domain {

  /**
   * Appends a child; the child's parent is left as it is.
   * 
   * @param child The child domain.
   * @throws PlugInException if the child is refused.
   */
  void addChild(PlugInContainer<Domain> child) throws PlugInException;

  /**
   * Adds a copy of the plug-in, loaded into this domain, for the targets.
   * 
   * @param plugIn The plug-in to copy.
   * @param targets Whom the plug-in serves.
   * @return The copy that this domain holds.
   * @throws PlugInException if the plug-in is refused or cannot be copied.
   */
  PlugIn addPlugIn(PlugIn plugIn, PlugInTarget... targets) throws PlugInException;

  /**
   * @param plugInName The name of the plug-in to load.
   * @return The loader of the plug-ins of this domain.
   */
  PlugInLoader getPlugInLoader(String plugInName);

  /**
   * @return The collection this domain belongs to, or null.
   */
  PlugInContainerCollection<?, ?, ?> getCollection();

}

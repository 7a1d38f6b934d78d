package norvora.util.common.path;

import norvora.util.common.plugin.PlugInException;
import norvora.util.common.plugin.PlugInTarget;

/**
 * Container of a {@link MockPathResolverPlugIn} that holds one value, for
 * tests. The prefix of the container is the given path under a prefix for the
 * kind of value, as {@link MockDataAccessor} asks for it.
 */
public class MockPathResolverContainer extends PathResolverContainer {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /** The prefix of formatted values and lists. */
  public static final Path FORMATTED_PREFIX = new DefaultPath("/__o3fmt");

  /** The prefix of generic values. */
  public static final Path GENERIC_PREFIX = new DefaultPath("/__o3gen");

  /** The prefix of raw values and lists. */
  public static final Path RAW_PREFIX = new DefaultPath("/__o3raw");

  /** The prefix of actions. */
  public static final Path EXECUTABLE_PREFIX = new DefaultPath("/__o3exe");

  /** The prefix of counts. */
  public static final Path COUNT_PREFIX = new DefaultPath("/__o3cnt");

  /** The prefix of sort orders. */
  public static final Path SORT_ORDER_PREFIX = new DefaultPath("/__o3sor");

  /**
   * The plug-in gets the unprefixed path, but it ignores the path when answering.
   */
  public MockPathResolverContainer(Path path, String value) throws PlugInException {
    super(FORMATTED_PREFIX.extendPath(path));
    addMock().set(path, value);
  }

  public MockPathResolverContainer(Path path, DataAccessException exception)
      throws PlugInException {
    // Under the formatted prefix, so only get, getList and set reach the exception through
    // MockDataAccessor.
    super(FORMATTED_PREFIX.extendPath(path));
    addMock().setException(path, exception);
  }

  /**
   * @param generic Ignored: it marks the constructor that holds a generic value.
   */
  public MockPathResolverContainer(Path path, String value, boolean generic)
      throws PlugInException {
    // The boolean only selects this overload; its value is never read.
    super(GENERIC_PREFIX.extendPath(path));
    addMock().setGeneric(path, value);
  }

  /**
   * A String argument picks the String constructor and a String[] the String[] one. Cast to Object
   * to hold a raw String.
   */
  public MockPathResolverContainer(Path path, Object value) throws PlugInException {
    super(RAW_PREFIX.extendPath(path));
    addMock().setRaw(path, value);
  }

  public MockPathResolverContainer(Path path, String[] values) throws PlugInException {
    super(FORMATTED_PREFIX.extendPath(path));
    addMock().setList(path, values);
  }

  public MockPathResolverContainer(Path path, Object[] values) throws PlugInException {
    super(RAW_PREFIX.extendPath(path));
    addMock().setRawList(path, values);
  }

  /**
   * An int picks this count overload; adding a boolean picks the sort order one.
   */
  public MockPathResolverContainer(Path path, int count) throws PlugInException {
    super(COUNT_PREFIX.extendPath(path));
    addMock().setCount(path, count);
  }

  /**
   * @param flag Ignored: it marks the constructor that holds a sort order.
   */
  public MockPathResolverContainer(Path path, int sortOrder, boolean flag)
      throws PlugInException {
    super(SORT_ORDER_PREFIX.extendPath(path));
    addMock().setSortOrder(path, sortOrder);
  }

  public MockPathResolverContainer(Path path, Runnable action) throws PlugInException {
    super(EXECUTABLE_PREFIX.extendPath(path));
    addMock().setAction(path, action);
  }

  /**
   * @return The copy of a new mock plug-in that this container holds.
   */
  private MockPathResolverPlugIn addMock() throws PlugInException {
    // Setters run on what addPlugIn returns, not on the instance passed in.
    return (MockPathResolverPlugIn) addPlugIn(new MockPathResolverPlugIn(), PlugInTarget.SELF);
  }

}

/*
 * Collects mock path resolver containers in one MockPathResolvers and hands out MockDataAccessor
 * instances bound to that same collection. Everything registered through the setters, whether
 * before or after an accessor is created, therefore lives in that one shared object. Each setter
 * wraps its path in a MockPathResolverContainer whose constructor overload is picked by the
 * argument types. Most setters also register a count, and sometimes a sort order, for the same
 * path. The String overloads only wrap the text in a DefaultPath and delegate.
 */
package norvora.util.common.path;

/**
 * Builds mock {@link DataAccessor} instances whose path values, counts, sort
 * orders, actions and getter exceptions are registered through this factory.
 */
public class MockDataAccessorFactory {

  /**
   * The path resolvers container to hold our value mocks.
   */
  private final PathResolvers pathResolvers = new MockPathResolvers();

  /**
   * Constructor.
   */
  public MockDataAccessorFactory() {
  }

  /**
   * Returns a new data accessor that is bound to this factory's path resolvers.
   */
  public DataAccessor newDataAccessor() {

    // Every accessor returned shares this factory's resolvers, so two accessors see the same
    // registrations.
    return new MockDataAccessor(pathResolvers);
  }

  /**
   * Registers the formatted value together with a count of 1 and a sort order of -1 for the same
   * path.
   */
  public void setPathValue(Path path, String value) throws Exception {

    // sets the mocking
    pathResolvers.addContainer(new MockPathResolverContainer(path, value));
    setPathCount(path, 1);
    setPathSortOrder(path, -1);

  }

  public void setPathValue(String path, String value) throws Exception {

    setPathValue(new DefaultPath(path), value);
  }

  public void setPathGenericValue(Path path, String value)
  throws Exception {

    pathResolvers.addContainer(new MockPathResolverContainer(path, value, true));
    setPathCount(path, 1);
    setPathSortOrder(path, -1);
  }

  public void setPathGenericValue(String path, String value)
  throws Exception {

    setPathGenericValue(new DefaultPath(path), value);
  }

  /**
   * Unlike the formatted and generic setters, this registers no sort order, only the count of 1.
   */
  public void setPathRawValue(Path path, Object value)
  throws Exception {

    pathResolvers.addContainer(new MockPathResolverContainer(path, value));
    setPathCount(path, 1);
  }

  public void setPathRawValue(String path, Object value)
  throws Exception {

    setPathRawValue(new DefaultPath(path), value);
  }

  /**
   * A null array registers the list container with a count of 0 and adds no elements.
   */
  public void setPathValues(Path path, String... values) throws Exception {

    int count = values == null ? 0 : values.length;

    pathResolvers.addContainer(new MockPathResolverContainer(path, values));
    setPathCount(path, count);

    if (values != null)
      for (int i = 0; i < count; i++) {
        // Elements use one-based indexes applied at position 0, so three values give element paths
        // with indexes 1, 2 and 3.
        setPathValue(path.applyIndex(0, i + 1, true), values[i]);
        // Sort order falls as the index rises: three values get orders 3, 2 and 1, each registered
        // after the -1 that setPathValue has just added for the same element path.
        setPathSortOrder(path.applyIndex(0, i + 1, true), count - i);
      }

  }

  public void setPathValues(String path, String... values) throws Exception {

    setPathValues(new DefaultPath(path), values);
  }

  public void setPathRawValues(Path path, Object... values)
  throws Exception {

    int count = values == null ? 0 : values.length;

    pathResolvers.addContainer(new MockPathResolverContainer(path, values));
    setPathCount(path, count);

    if (values != null)
      for (int i = 0; i < count; i++) {
        setPathRawValue(path.applyIndex(0, i + 1, true), values[i]);
      }
  }

  public void setPathRawValues(String path, Object... values)
  throws Exception {

    setPathRawValues(new DefaultPath(path), values);
  }

  public void setPathExecuteAction(Path path, Runnable executable)
  throws Exception {

    pathResolvers.addContainer(new MockPathResolverContainer(path, executable));
    // An action path is registered with a count of 0 rather than 1.
    setPathCount(path, 0);
  }

  public void setPathExecuteAction(String path, Runnable executable)
  throws Exception {

    setPathExecuteAction(new DefaultPath(path), executable);
  }

  /**
   * No count or sort order is registered alongside the exception.
   */
  public void setPathGetterException(Path path, DataAccessException exception)
  throws Exception {

    pathResolvers
      .addContainer(new MockPathResolverContainer(path, exception));
  }

  public void setPathGetterException(String path, DataAccessException exception)
  throws Exception {

    setPathGetterException(new DefaultPath(path), exception);
  }

  public void setPathCount(Path path, int count) throws Exception {

    pathResolvers.addContainer(new MockPathResolverContainer(path, count));
  }

  public void setPathCount(String path, int count) throws Exception {

    setPathCount(new DefaultPath(path), count);
  }

  public void setPathSortOrder(Path path, int sortValue) throws Exception {

    // sets the mocking
    pathResolvers
      .addContainer(new MockPathResolverContainer(path, sortValue, true));
  }

  public void setPathSortOrder(String path, int sortValue) throws Exception {

    this.setPathSortOrder(new DefaultPath(path), sortValue);
  }

}

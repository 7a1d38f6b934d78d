/*
 * Sends every access through DataAccessor after putting a prefix for that kind of access before
 * the caller's path, so each lookup asks the resolvers for a path under the prefix of the matching
 * MockPathResolverContainer constructor. Formatted values, lists and set share one prefix, raw
 * values, raw lists and setRaw share another, and generic values, counts, sort orders and execute
 * each have their own.
 */
package norvora.util.common.path;

import java.util.List;

/**
 * Data accessor for tests: each kind of access goes to the path under the
 * prefix of {@link MockPathResolverContainer} for that kind.
 */
public class MockDataAccessor extends DataAccessor {

  /**
   * @param resolvers The containers, typically
   *          {@link MockPathResolverContainer}s.
   */
  public MockDataAccessor(PathResolvers resolvers) {
    // The inherited String... overloads build a DefaultPath and call these Path overrides, so
    // their paths get the prefix too.
    super(resolvers);
  }

  @Override
  public String get(Path path) throws DataAccessException {
    // Example: /a/b becomes /__o3fmt/a/b; if the container built for /a/b is chosen, its mock
    // plug-in receives an empty relative path, which its minimum size of 0 allows.
    return super.get(MockPathResolverContainer.FORMATTED_PREFIX.extendPath(path));
  }

  @Override
  public String getGeneric(Path path) throws DataAccessException {
    return super.getGeneric(MockPathResolverContainer.GENERIC_PREFIX.extendPath(path));
  }

  @Override
  public Object getRaw(Path path) throws DataAccessException {
    return super.getRaw(MockPathResolverContainer.RAW_PREFIX.extendPath(path));
  }

  @Override
  public List<String> getList(Path path) throws DataAccessException {
    return super.getList(MockPathResolverContainer.FORMATTED_PREFIX.extendPath(path));
  }

  @Override
  public List<Object> getRawList(Path path) throws DataAccessException {
    return super.getRawList(MockPathResolverContainer.RAW_PREFIX.extendPath(path));
  }

  @Override
  public int count(Path path) throws DataAccessException {
    return super.count(MockPathResolverContainer.COUNT_PREFIX.extendPath(path));
  }

  @Override
  public int getSortOrder(Path path) throws DataAccessException {
    return super.getSortOrder(MockPathResolverContainer.SORT_ORDER_PREFIX.extendPath(path));
  }

  @Override
  public void execute(Path path) throws DataAccessException {
    super.execute(MockPathResolverContainer.EXECUTABLE_PREFIX.extendPath(path));
  }

  @Override
  public void set(Path path, String value) throws DataAccessException {
    super.set(MockPathResolverContainer.FORMATTED_PREFIX.extendPath(path), value);
  }

  @Override
  public void setRaw(Path path, Object value) throws DataAccessException {
    super.setRaw(MockPathResolverContainer.RAW_PREFIX.extendPath(path), value);
  }

}

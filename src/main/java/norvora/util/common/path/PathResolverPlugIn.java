package norvora.util.common.path;

import java.util.List;

import norvora.util.common.plugin.PlugIn;

/**
 * A plug-in that reads, writes, lists, counts and executes values by their
 * paths. The paths it receives are relative to the prefix of its container.
 */
public interface PathResolverPlugIn extends PlugIn {

  /**
   * @param path The path.
   * @return The formatted value.
   * @throws DataAccessException if the value is not available.
   */
  String get(Path path) throws DataAccessException;

  /**
   * @param path The path.
   * @return The value in a locale-independent form.
   * @throws DataAccessException if the value is not available.
   */
  String getGeneric(Path path) throws DataAccessException;

  /**
   * @param path The path.
   * @return The unformatted value.
   * @throws DataAccessException if the value is not available.
   */
  Object getRaw(Path path) throws DataAccessException;

  /**
   * @param path The path.
   * @return The formatted values.
   * @throws DataAccessException if the path is not multi-valued.
   */
  List<String> getList(Path path) throws DataAccessException;

  /**
   * @param path The path.
   * @return The unformatted values.
   * @throws DataAccessException if the path is not multi-valued.
   */
  List<Object> getRawList(Path path) throws DataAccessException;

  /**
   * @param path The path.
   * @return The number of values.
   * @throws DataAccessException if the path is not multi-valued.
   */
  int count(Path path) throws DataAccessException;

  /**
   * @param path The path.
   * @return The sort order of the value, or -1.
   * @throws DataAccessException if the sort order is not available.
   */
  int getSortOrder(Path path) throws DataAccessException;

  /**
   * @param path The path.
   * @param value The formatted value.
   * @throws DataAccessException if the value cannot be written.
   */
  void set(Path path, String value) throws DataAccessException;

  /**
   * @param path The path.
   * @param value The unformatted value.
   * @throws DataAccessException if the value cannot be written.
   */
  void setRaw(Path path, Object value) throws DataAccessException;

  /**
   * Runs the action at the path.
   * 
   * @param path The path.
   * @throws DataAccessException if the path is not executable or the action
   *           fails.
   */
  void execute(Path path) throws DataAccessException;

  /**
   * @return The number of steps a path must have at least.
   */
  int getMinimumPathSize();

}

package norvora.util.common.path;

/**
 * Access to a value by its path is not permitted.
 */
public class DataAccessSecurityException extends DataAccessException {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Any DataAccessException handler catches this too. DataAccessor rewraps it as a plain -121615
   * DataAccessException and keeps it only as the cause.
   */
  public DataAccessSecurityException(int messageID) {
    super(messageID);
  }

  public DataAccessSecurityException(int messageID, Throwable cause) {
    super(messageID, cause);
  }

  public DataAccessSecurityException(int messageID, String[] arguments) {
    super(messageID, arguments);
  }

  public DataAccessSecurityException(int messageID, Throwable cause, String[] arguments) {
    super(messageID, cause, arguments);
  }

}

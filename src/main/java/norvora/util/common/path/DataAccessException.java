package norvora.util.common.path;

import norvora.util.common.message.MessageException;

/**
 * Problem with reading, writing or finding a value by its path.
 */
public class DataAccessException extends MessageException {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * No arguments: MessageObject stores an empty array.
   */
  public DataAccessException(int messageID) {
    super(messageID, null, null);
  }

  public DataAccessException(int messageID, Throwable cause) {
    super(messageID, null, cause);
  }

  public DataAccessException(int messageID, String[] arguments) {
    super(messageID, arguments, null);
  }

  /**
   * Here the cause comes before the arguments, the reverse of MessageException's constructor.
   */
  public DataAccessException(int messageID, Throwable cause, String[] arguments) {
    super(messageID, arguments, cause);
  }

}

package norvora.util.common.plugin;

import norvora.util.common.message.MessageException;

/**
 * Problem with loading, configuring or finding a plug-in.
 */
public class PlugInException extends MessageException {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  public PlugInException(int messageID) {
    super(messageID, null, null);
  }

  public PlugInException(int messageID, Throwable cause) {
    super(messageID, null, cause);
  }

  public PlugInException(int messageID, String[] arguments) {
    super(messageID, arguments, null);
  }

  /**
   * Here the cause comes before the arguments, but the superclass takes it after them; either may
   * be null.
   */
  public PlugInException(int messageID, Throwable cause, String[] arguments) {
    super(messageID, arguments, cause);
  }

}

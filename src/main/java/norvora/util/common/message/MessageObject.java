package norvora.util.common.message;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A message identifier and the arguments that fill in its text.
 */
public final class MessageObject implements Serializable {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /** The message identifier. */
  private final int messageID;

  /** The message arguments, never null. */
  private final Object[] arguments;

  /**
   * Creates a message object.
   * 
   * @param messageID The message identifier.
   * @param arguments The message arguments (null for none).
   */
  public MessageObject(int messageID, Object[] arguments) {
    this.messageID = messageID;
    // Cloned here and in getArguments so callers cannot change the stored array; the elements
    // themselves are shared. Null becomes an empty array, so toString gives "[7] []".
    this.arguments = arguments == null ? new Object[0] : arguments.clone();
  }

  /**
   * @return The message identifier.
   */
  public int getMessageID() {
    return messageID;
  }

  /**
   * @return A copy of the message arguments; never null.
   */
  public Object[] getArguments() {
    return arguments.clone();
  }

  @Override
  public String toString() {
    // e.g. ID -121615 with argument "/a" gives "[-121615] [/a]".
    return "[" + messageID + "] " + Arrays.toString(arguments);
  }

}

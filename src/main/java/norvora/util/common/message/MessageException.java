package norvora.util.common.message;

/**
 * Base class of the checked exceptions that carry a {@link MessageObject}.
 */
public abstract class MessageException extends Exception {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  /** The message of this exception. */
  private final MessageObject messageObject;

  /**
   * Creates an exception.
   * 
   * @param messageID The message identifier.
   * @param arguments The message arguments (null for none).
   * @param cause The cause (null for none).
   */
  protected MessageException(int messageID, Object[] arguments, Throwable cause) {
    // Only the cause is passed up; the text comes from getMessage below.
    super(cause);
    this.messageObject = new MessageObject(messageID, arguments);
  }

  /**
   * @return The message identifier and arguments of this exception.
   */
  public MessageObject getMessageObject() {
    return messageObject;
  }

  @Override
  public String getMessage() {
    // Replaces the text Throwable would take from the cause, e.g. "[-121615] [/a/b]".
    return messageObject.toString();
  }

}

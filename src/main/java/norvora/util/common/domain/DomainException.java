/*
 * Carries a numeric message ID with optional string arguments and a cause, passing them unchanged
 * to MessageException; the constructors differ only in which parts they supply, filling the rest
 * with null.
 */
package norvora.util.common.domain;

import norvora.util.common.message.MessageException;

/**
 * Problem with building, configuring or using domains.
 */
public class DomainException extends MessageException {

  /**
   * The object version identifier for this class.
   */
  private static final long serialVersionUID = 1L;

  public DomainException(int messageID) {
    super(messageID, null, null);
  }

  public DomainException(int messageID, Throwable cause) {
    super(messageID, null, cause);
  }

  public DomainException(int messageID, String[] arguments) {
    super(messageID, arguments, null);
  }

  /**
   * A single argument is wrapped in a one-element array.
   */
  public DomainException(int messageID, String argument, Throwable cause) {
    super(messageID, new String[] { argument }, cause);
  }

  public DomainException(int messageID, String[] arguments, Throwable cause) {
    super(messageID, arguments, cause);
  }

}

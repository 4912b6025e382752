package app.messaging;

import n2.j_2;

public final class WrappedException extends ProtocolException {

  /**
   * Unlike its siblings, the cause must be an Exception rather than any Throwable.
   */
  public WrappedException(String message, Exception cause) {
    j_2.e(message, "message");
    super(message, cause);
  }
}

package app.messaging;

public final class ConnectException2 extends ProtocolException {

  /**
   * Passes message and cause unchanged to ProtocolException and adds no state.
   */
  public ConnectException2(String message, Throwable cause) {
    super(message, cause);
  }
}

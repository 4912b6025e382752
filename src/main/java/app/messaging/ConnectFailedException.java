/*
 * Final ProtocolException subtype passing its message and cause straight to the superclass.
 */
package app.messaging;

public final class ConnectFailedException extends ProtocolException {

  public ConnectFailedException(String message, Throwable cause) {
    super(message, cause);
  }
}

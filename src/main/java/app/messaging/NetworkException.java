/*
 * Final ProtocolException subtype; its message and cause go unchanged to the superclass.
 */
package app.messaging;

public final class NetworkException extends ProtocolException {

  public NetworkException(String message, Throwable cause) {
    super(message, cause);
  }
}

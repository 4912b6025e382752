/*
 * Final ProtocolException subtype; its message and cause go unchanged to the superclass.
 */
package app.messaging;

public final class DecodeException extends ProtocolException {

  public DecodeException(String message, Throwable cause) {
    super(message, cause);
  }
}

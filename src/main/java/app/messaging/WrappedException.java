/*
 * ProtocolException subtype whose message must be non-null; the check runs after the superclass
 * call.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedException extends ProtocolException {

  public WrappedException(String message, Exception cause) {
    super(message, cause);
    Intrinsics.checkNotNullParameter(message, "message");
  }
}

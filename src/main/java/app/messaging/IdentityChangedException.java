/*
 * Protocol exception for a server whose identity no longer matches the one recorded at first
 * connection. It builds a fixed warning that names the host, sets no cause, and keeps the host in
 * a public field.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityChangedException extends ProtocolException {

  public final String host;

  public IdentityChangedException(String host) {
    super(
        "The server at " + host
            + " is presenting a different identity than the one this app recorded the first"
            + " time it connected. That happens when the server's keys are rotated on"
            + " purpose, and it also happens when something else is answering in its"
            + " place. Nothing here can tell those apart. If you were not expecting a"
            + " change, stop and check with whoever runs it before signing in again.",
        null);
    // Java requires the super call to run first, so a null host has already been written into the
    // message as "null" before this throws.
    Intrinsics.checkNotNullParameter(host, "host");
    this.host = host;
  }

}

package app.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class IssuerKeyChangedException extends ProtocolException {

  public final String host;

  /**
   * Thrown when a relay signs its key-log head with another issuer key than the one pinned the
   * first time; host names the relay and is kept for callers.
   */
  public IssuerKeyChangedException(String host) {
    super(
        "The server at " + host
            + " now signs its key log with a different key than the one this app recorded."
            + " Key lookups from it can't be trusted until you have checked with whoever runs it.",
        null);
    Intrinsics.checkNotNullParameter(host, "host");
    this.host = host;
  }
}

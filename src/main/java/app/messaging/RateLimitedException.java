package app.messaging;

import app.fragment.Strings;

public final class RateLimitedException extends ProtocolException {

  /** Seconds until a retry, when known. */
  public final Integer retryAfterSeconds;

  /** Message to use instead of the generated one, when given. */
  public final String message;

  public RateLimitedException(Integer retryAfterSeconds, String message) {
    super(messageFor(retryAfterSeconds, message), null);
    this.retryAfterSeconds = retryAfterSeconds;
    this.message = message;
  }

  /**
   * This is static because it runs as the argument to super, before any instance state exists.
   */
  private static String messageFor(Integer retryAfterSeconds, String message) {
    if (message != null) {
      return message;
    }
    // A given message wins outright. Otherwise a null retryAfterSeconds yields exactly "rate
    // limited", with no suffix.
    String wait = retryAfterSeconds != null
        ? Strings.concatInt(retryAfterSeconds.intValue(), ", retry in ", "s") : null;
    return "rate limited".concat(wait != null ? wait : "");
  }
}

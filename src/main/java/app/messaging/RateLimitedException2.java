package app.messaging;

/**
 Thrown when there were too many attempts.

 @see ServiceStatusException
 */
public final class RateLimitedException2 extends ProtocolException {
	/**
	 * A single shared instance that callers throw or compare against, instead of building a new
	 * one each time.
	 */
	public static final RateLimitedException2 RATE_LIMITED =
		new RateLimitedException2("too many attempts, wait a few minutes");
	
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public RateLimitedException2(String message) { super(message); }
}

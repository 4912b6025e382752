package app.messaging;

/**
 Thrown when there were too many attempts.

 @see ServiceStatusException
 */
public final class TooManyAttemptsException extends ProtocolException {
	/**
	 * A single shared instance that callers throw or compare against, instead of building a new
	 * one each time.
	 */
	public static final TooManyAttemptsException RATE_LIMITED =
		new TooManyAttemptsException("too many attempts, wait a few minutes");
	
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public TooManyAttemptsException(String message) { super(message); }
}

package app.messaging;

/**
 Thrown when the session has expired and the user has to sign in again.

 @see ServiceStatusException
 */
public final class SessionExpiredException extends ProtocolException {
	/**
	 * A single shared instance that callers throw or compare against, instead of building a new
	 * one each time.
	 */
	public static final SessionExpiredException SESSION_EXPIRED =
		new SessionExpiredException("your session has expired, sign in again");
	
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public SessionExpiredException(String message) { super(message); }
}

package app.messaging;

/**
 Thrown when an account with that email already exists.

 @see ServiceStatusException
 */
public final class EmailTakenException extends ProtocolException {
	/**
	 * A single shared instance that callers throw or compare against, instead of building a new
	 * one each time.
	 */
	public static final EmailTakenException EMAIL_TAKEN =
		new EmailTakenException("an account with that email already exists");
	
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public EmailTakenException(String message) { super(message); }
}

package app.messaging;

/**
 * Thrown when the handle or passphrase doesn't match; the message never says
 * which part was wrong.
 */
public final class BadCredentialException extends ServiceException {

	/**
	 * One shared instance, so its stack trace is the one taken at class initialization.
	 */
	public static final BadCredentialException BAD_CREDENTIALS =
			new BadCredentialException("that handle or passphrase isn't right");

	public BadCredentialException(String message) {
		super(message);
	}
}

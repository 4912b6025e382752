package app.messaging;

/** Thrown when an email address is malformed. */
public final class InvalidEmailException extends ServiceException {

	/**
	 * One shared instance, so its stack trace is the one taken at class initialization.
	 */
	public static final InvalidEmailException INVALID_EMAIL =
			new InvalidEmailException("that doesn't look like an email address");

	public InvalidEmailException(String message) {
		super(message);
	}

}

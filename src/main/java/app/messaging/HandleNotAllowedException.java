package app.messaging;

/**
 Thrown when the chosen handle isn't allowed.

 @see ServiceStatusException
 */
public final class HandleNotAllowedException extends ProtocolException {
	/**
	 * A single shared instance that callers throw or compare against, instead of building a new
	 * one each time.
	 */
	public static final HandleNotAllowedException HANDLE_NOT_ALLOWED =
		new HandleNotAllowedException("that handle isn't allowed");
	
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public HandleNotAllowedException(String message) { super(message); }
}

package app.messaging;

/**
 Thrown when the handle is too easily mistaken for another.

 @see ServiceStatusException
 */
public final class HandleAmbiguousException extends ProtocolException {
	/**
	 * A single shared instance that callers throw or compare against, instead of building a new
	 * one each time.
	 */
	public static final HandleAmbiguousException HANDLE_AMBIGUOUS =
		new HandleAmbiguousException("that handle is too easily mistaken for another");
	
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public HandleAmbiguousException(String message) { super(message); }
}

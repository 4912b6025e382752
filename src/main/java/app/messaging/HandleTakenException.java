package app.messaging;

/**
 Thrown when the chosen handle is already taken.

 @see ServiceStatusException
 */
public final class HandleTakenException extends ProtocolException {
	/**
	 * A single shared instance that callers throw or compare against, instead of building a new
	 * one each time.
	 */
	public static final HandleTakenException HANDLE_TAKEN =
		new HandleTakenException("that handle is already taken");
	
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public HandleTakenException(String message) { super(message); }
}

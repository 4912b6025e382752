package app.messaging;

/**
 An exception carrying a plain message.
 */
public final class LoadException extends Exception {
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public LoadException(String message) { super(message); }
}

package app.messaging;

import n2.j_2;

/**
 An exception carrying a message that says what went wrong.
 */
public final class InputException extends Exception {
	
	/**
	 Name the problem.
	 */
	public InputException(String message) {
		super(message);
		j_2.e(message, "message");
	}
	
	/**
	 * Unlike the one-argument constructor, this one makes no j_2.e call on message.
	 */
	public InputException(String message, int flags) {
		super(message);
	}
}

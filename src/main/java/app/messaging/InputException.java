package app.messaging;

import kotlin.jvm.internal.Intrinsics;

/**
 An exception carrying a message that says what went wrong.
 */
public final class InputException extends Exception {
	
	/**
	 Name the problem.
	 */
	public InputException(String message) {
		super(message);
		Intrinsics.checkNotNullParameter(message, "message");
	}
	
	/**
	 * Unlike the one-argument constructor, this one makes no checkNotNullParameter call on message.
	 */
	public InputException(String message, int flags) {
		super(message);
	}
}

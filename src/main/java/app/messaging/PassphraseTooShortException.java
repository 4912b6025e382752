/*
 * Service error for a passphrase judged too short, with one shared ready-made instance.
 */
package app.messaging;

public final class PassphraseTooShortException extends ServiceException {
	public static final PassphraseTooShortException passphraseTooShort = new PassphraseTooShortException("that passphrase is too short");

	public PassphraseTooShortException(String msg) {
		super(msg);
	}
}

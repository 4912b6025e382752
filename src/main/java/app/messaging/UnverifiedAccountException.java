/*
 * Checked exception with a fixed message; it extends Exception directly, not ServiceException.
 */
package app.messaging;

public final class UnverifiedAccountException extends Exception {
    public UnverifiedAccountException() {
        super("The server's answer about that account could not be verified, so nothing was sent.");
    }
}

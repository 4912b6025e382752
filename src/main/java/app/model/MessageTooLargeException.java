/*
 * Model error with a fixed user-facing message for a message that was too large to send.
 */
package app.model;

public final class MessageTooLargeException extends ModelException {
    public MessageTooLargeException() {
        super("This message could not be made the right size, so it was not sent.");
    }
}

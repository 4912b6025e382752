package app.chat;

/**
 * Thrown when a conversation has nothing to send to: no group, no address and no peer.
 */
public final class MissingStateException extends IllegalStateException {
    public MissingStateException() {
        super("this conversation has no recipient");
    }
}

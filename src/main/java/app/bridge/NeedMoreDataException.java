package app.bridge;

/** Raised while a handshake reply is still incomplete, so the reader can pull more bytes. */
public final class NeedMoreDataException extends Exception {
    /**
     * Caught by the read loop in Obfs4Socket.connect, which then reads another chunk.
     */
    public NeedMoreDataException() {
        super("more handshake data needed");
    }
}

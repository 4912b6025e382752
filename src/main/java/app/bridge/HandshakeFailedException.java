package app.bridge;

import java.io.IOException;

/** The bridge closed the link or never completed the handshake. */
public final class HandshakeFailedException extends IOException {
    /**
     * Thrown on end of stream during the handshake, and when sixteen reads bring no complete
     * reply.
     */
    public HandshakeFailedException() {
        super(
            "the bridge did not complete a handshake. obfs4 bridges stay silent when a handshake is "
                + "invalid, so this means either the bridge line is wrong or nothing is listening.");
    }
}

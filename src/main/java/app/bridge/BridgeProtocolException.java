package app.bridge;

import java.io.IOException;

/**
 * The bridge sent something that breaks the obfs4 protocol: a handshake or frame that does not
 * verify, or a frame length out of range. The connection cannot go on after it.
 */
public final class BridgeProtocolException extends IOException {
    public BridgeProtocolException(String message) {
        super(message);
    }
}

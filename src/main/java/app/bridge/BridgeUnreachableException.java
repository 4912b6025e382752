package app.bridge;

import java.io.IOException;

/** Thrown on connect when the lookup finds no bridge for the requested address. */
public final class BridgeUnreachableException extends IOException {
    public BridgeUnreachableException(String message) {
        super(message);
    }
}

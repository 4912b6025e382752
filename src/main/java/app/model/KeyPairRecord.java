/*
 * Holds a KeyPair together with a long timestamp, both set once by the constructor.
 */
package app.model;

import java.security.KeyPair;

public final class KeyPairRecord {
    public final KeyPair keyPair;
    public final long timestamp;

    public KeyPairRecord(KeyPair keyPair, long timestamp) {
        this.keyPair = keyPair;
        this.timestamp = timestamp;
    }
}

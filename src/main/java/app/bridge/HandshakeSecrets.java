package app.bridge;

/**
 * What a verified handshake leaves: the ntor key seed and the bytes that came after the reply.
 */
public final class HandshakeSecrets {
    /** The 32-byte KEY_SEED that the frame keys are expanded from. */
    public final byte[] keySeed;

    /** Frames the bridge sent right behind its reply, still encrypted. */
    public final byte[] trailing;

    public HandshakeSecrets(byte[] keySeed, byte[] trailing) {
        this.keySeed = keySeed;
        this.trailing = trailing;
    }
}

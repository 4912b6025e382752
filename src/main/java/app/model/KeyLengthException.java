package app.model;

/**
 * Thrown when ML-KEM key material or an ML-DSA seed has the wrong length.
 */
public final class KeyLengthException extends IllegalArgumentException {
    public KeyLengthException(String what, int want, int got) {
        super("ML-KEM " + what + " should be " + want + " bytes, got " + got);
    }

    /**
     * This form always reports a 32-byte ML-DSA seed. The ML-KEM form takes the expected length.
     */
    public KeyLengthException(int got) {
        super("ML-DSA seed should be 32 bytes, got " + got);
    }

    public KeyLengthException(String message) {
        super(message);
    }
}

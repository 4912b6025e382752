package app.messaging;

/**
 * The relay offered the key that is already pinned, so the pin stands as it is.
 */
public final class ClearedOffer implements KeyOffer {
    public static final ClearedOffer INSTANCE = new ClearedOffer();

    private ClearedOffer() {
    }

    @Override
    public String toString() {
        return "Cleared";
    }
}

package app.messaging;

/**
 * The relay offered no issuer key, so nothing is pinned from this answer; any key already pinned
 * stays in force.
 */
public final class UnpinnedOffer implements KeyOffer {
    public static final UnpinnedOffer INSTANCE = new UnpinnedOffer();

    private UnpinnedOffer() {
    }

    @Override
    public String toString() {
        return "Unpinned";
    }
}

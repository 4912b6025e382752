package app.hashing;

/**
 * Small hash-code helpers that the build outlined from the data classes: each one stands for the
 * plain Java expression that it names.
 */
public final class HashCombiner {

    private HashCombiner() {
    }

    /** (acc + value) * multiplier: one step of a data class hash over an int field */
    public static int combine(final int value, final int acc, final int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    /** (acc + value) * multiplier */
    public static int mixIntHash(final int value, final int acc, final int multiplier) {
        return (acc + value) * multiplier;
    }
}

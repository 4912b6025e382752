package app.model;

import androidx.annotation.NonNull;
import java.security.SecureRandom;

/**
 * Utility methods for {@link KeyPair3} and key-pair creation.
 */
public abstract class KeyPairs {

    public static final @NonNull SecureRandom RANDOM =
            new SecureRandom();

    public static final @NonNull d3.c_2 CURVE = d3.c_2.c;

    /**
     * @return key pair from the seed.
     * @throws KeyLengthException if the seed is not 32 bytes.
     */
    public static @NonNull KeyPair3 fromSeed(final @NonNull byte[] seed) {

        // Only exactly 32 bytes is accepted. Shorter, longer or empty seeds throw before any key
        // work.
        if (seed.length != 32) {
            throw new KeyLengthException(seed.length);
        }

        final d3.d_2 key = new d3.d_2(CURVE, seed);
        final byte[] publicKey = Z1.k_2.n(key.b, key.h);
        // Keeps the caller's seed array itself in the pair, not a copy.
        return new KeyPair3(seed, publicKey);
    }

}

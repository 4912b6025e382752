/*
 * Pairs a private key seed with an optional public key.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Arrays;

/**
 * A private key seed and its public key.
 */
public final class MlDsaKeyPair {

    /**
     * 32 bytes
     */
    public final @NonNull byte[] seed;

    /**
     * public key
     */
    public final @Nullable byte[] publicKey;

    public MlDsaKeyPair(final @NonNull byte[] seed,
                    final @Nullable byte[] publicKey) {
        this.seed = seed;
        this.publicKey = publicKey;
    }

    // Definers

    @Override
    public boolean equals(final @Nullable Object o) {
        // Equality and the hash use only the seed, compared byte by byte, so two pairs with the
        // same seed are equal whatever their publicKey is.
        if (!(o instanceof final MlDsaKeyPair keyPair)) {
            return false;
        }
        return Arrays.equals(seed, keyPair.seed);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(seed);
    }

    @Override
    public @NonNull String toString() {
        // Arrays.toString prints null for a null publicKey.
        return "KeyPair(seed=" + Arrays.toString(seed) +
                ", publicKey=" + Arrays.toString(publicKey) + ")";
    }

}

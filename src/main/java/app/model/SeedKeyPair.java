/*
 * Holds a key pair as seed bytes and public-key bytes, compared by the contents of both arrays.
 * The hash covers only the public key, which still agrees with equals because equal pairs always
 * share that key.
 */
package app.model;

import java.util.Arrays;

import app.fragment.Strings;

/** Key pair held as its seed and its public key. */
public final class SeedKeyPair {
    public final byte[] seed;
    public final byte[] publicKey;

    public SeedKeyPair(byte[] seed, byte[] publicKey) {
        this.seed = seed;
        this.publicKey = publicKey;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SeedKeyPair)) return false;
        SeedKeyPair that = (SeedKeyPair) other;
        return Arrays.equals(this.seed, that.seed) && Arrays.equals(this.publicKey, that.publicKey);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(publicKey);
    }

    @Override
    public String toString() {
        return Strings.concat("KeyPair(seed=", Arrays.toString(seed), ", publicKey=", Arrays.toString(publicKey), ")");
    }
}

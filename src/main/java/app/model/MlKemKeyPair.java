/*
 * Pairs an ML-KEM private key seed with its public key, as PqKem builds them; both arrays are
 * stored as passed, without copying.
 */
package app.model;

import app.fragment.Strings;
import java.util.Arrays;

public final class MlKemKeyPair {
    public final byte[] publicKey;
    public final byte[] seed;

    /**
     * Arguments come seed first, the reverse of the field order; PqKem passes (seed, public key).
     */
    public MlKemKeyPair(byte[] seed, byte[] publicKey) {
        this.seed = seed;
        this.publicKey = publicKey;
    }

    /**
     * Equality and hash use only seed content. publicKey is ignored.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof MlKemKeyPair)) {
            return false;
        }
        return Arrays.equals(this.seed, ((MlKemKeyPair) obj).seed);
    }

    public int hashCode() {
        return Arrays.hashCode(this.seed);
    }

    /**
     * Shows both arrays' contents in full, seed included.
     */
    public String toString() {
        return Strings.join("KeyPair(seed=", Arrays.toString(this.seed), ", publicKey=", Arrays.toString(this.publicKey), ")");
    }
}

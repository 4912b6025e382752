/*
 * Holds one post-quantum one-time prekey: its id, public key and signature.
 */
package app.model;

import app.fragment.Strings;
import app.util.DataUtils;

import java.util.Arrays;

/** A post-quantum one-time prekey with its id and signature. */
public final class PqPreKey {
    public final int id;
    public final byte[] publicKey;
    public final byte[] signature;

    public PqPreKey(int id, byte[] publicKey, byte[] signature) {
        this.id = id;
        this.publicKey = publicKey;
        this.signature = signature;
    }

    /**
     * Equality uses the id and the public key bytes only, so two prekeys differing just in
     * signature are equal; null or another type gives false.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof PqPreKey) {
            PqPreKey pqPreKey = (PqPreKey) obj;
            if (this.id == pqPreKey.id && Arrays.equals(this.publicKey, pqPreKey.publicKey)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Hashes publicKey alone, which stays consistent with equals because equal objects share
        // the same key bytes; the id and signature don't affect it.
        return Arrays.hashCode(this.publicKey);
    }

    public final String toString() {
        String publicKeyText = Arrays.toString(this.publicKey);
        String signatureText = Arrays.toString(this.signature);
        StringBuilder sb = new StringBuilder("PQPreKey(id=");
        Strings.appendFields(sb, this.id, ", publicKey=", publicKeyText, ", signature=");
        return DataUtils.finishString(sb, signatureText, ")");
    }
}

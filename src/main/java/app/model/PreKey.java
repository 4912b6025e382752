package app.model;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/** An X25519 one-time prekey: its id and raw public key. */
public final class PreKey {
    public final int id;
    public final byte[] publicKey;

    public PreKey(int id, byte[] publicKey) {
        this.id = id;
        this.publicKey = publicKey;
    }

    /**
     * Equal when the ids match and the two publicKey arrays hold the same bytes.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreKey)) {
            return false;
        }
        PreKey preKey = (PreKey) obj;
        if (this.id != preKey.id) {
            return false;
        }
        return Arrays.equals(this.publicKey, preKey.publicKey);
    }

    public final int hashCode() {
        // The id is weighted by 31 and added to the hash of the key bytes.
        return Arrays.hashCode(this.publicKey) + (Integer.hashCode(this.id) * 31);
    }

    public final String toString() {
        // The output includes the full public key bytes.
        String publicKeyText = Arrays.toString(this.publicKey);
        StringBuilder sb = new StringBuilder("PreKey(id=");
        sb.append(this.id);
        sb.append(", publicKey=");
        sb.append(publicKeyText);
        sb.append(")");
        return sb.toString();
    }
}

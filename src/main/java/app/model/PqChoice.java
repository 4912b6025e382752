/*
 * Holds the chosen post-quantum prekey's kind, id and public key, with content-based equals and
 * hashCode, so equal key bytes in separate arrays compare equal.
 */
package app.model;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import app.hashing.HashCombiner;

/** The post-quantum prekey chosen for a session: its kind, id and public key. */
public final class PqChoice {
    public final String kind;
    public final int id;
    public final byte[] publicKey;

    public PqChoice(String kind, int id, byte[] publicKey) {
        // Only publicKey is null-checked; a null kind passes here and in equals, but hashCode
        // calls kind.hashCode() and would throw.
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        this.kind = kind;
        this.id = id;
        this.publicKey = publicKey;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PqChoice)) {
            return false;
        }
        PqChoice pqChoice = (PqChoice) obj;
        // areEqual lets two null kinds match.
        if (!Intrinsics.areEqual(this.kind, pqChoice.kind)) {
            return false;
        }
        if (this.id != pqChoice.id) {
            return false;
        }
        return Arrays.equals(this.publicKey, pqChoice.publicKey);
    }

    public final int hashCode() {
        // Combines the key bytes, the id and kind; kind is weighted by 31 before HashCombiner.combine.
        return Arrays.hashCode(this.publicKey) + HashCombiner.combine(this.id, this.kind.hashCode() * 31, 31);
    }

    /**
     * The rendered name is ChosenPQ, not the class name, and the key prints byte by byte.
     */
    public final String toString() {
        String publicKeyText = Arrays.toString(this.publicKey);
        StringBuilder sb = new StringBuilder("ChosenPQ(kind=");
        sb.append(this.kind);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", publicKey=");
        sb.append(publicKeyText);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Value type tying a kind string and an integer id to a ciphertext byte array, compared by array
 * contents rather than by reference.
 */
package app.model;

import java.util.Arrays;
import java.util.Objects;

public final class PQEnvelope {
    public final String kind;
    public final int id;
    public final byte[] ciphertext;

    public PQEnvelope(String kind, int id, byte[] ciphertext) {
        this.kind = kind;
        this.id = id;
        this.ciphertext = ciphertext;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof PQEnvelope) {
            PQEnvelope pQEnvelope = (PQEnvelope) obj;
            if (Objects.equals(this.kind, pQEnvelope.kind) && this.id == pQEnvelope.id && Arrays.equals(this.ciphertext, pQEnvelope.ciphertext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes only the ciphertext; this stays consistent with equals because envelopes that are
     * equal always have equal ciphertext contents.
     */
    public final int hashCode() {
        return Arrays.hashCode(this.ciphertext);
    }

    public final String toString() {
        String arrays = Arrays.toString(this.ciphertext);
        return "PQEnvelope(kind=" + this.kind + ", id=" + this.id + ", ciphertext=" + arrays + ")";
    }
}

/*
 * Immutable record of an envelope: an int version, a type string, a sender header, an optional
 * JSON handshake, the ciphertext bytes and an optional pq part.
 */
package app.model;

import java.util.Arrays;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class Envelope {
    public final int v;
    public final String type;
    public final MessageHeader from;
    public final JSONObject handshake;
    public final byte[] ciphertext;
    public final PQEnvelope pq;

    public Envelope(int v, String type, MessageHeader from, JSONObject handshake, byte[] ciphertext, PQEnvelope pq) {
        this.v = v;
        this.type = type;
        this.from = from;
        this.handshake = handshake;
        this.ciphertext = ciphertext;
        this.pq = pq;
    }

    /**
     * The fields type, from, handshake and pq are compared through Intrinsics.areEqual; ciphertext is compared by contents.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Envelope)) {
            return false;
        }
        Envelope envelope = (Envelope) o;
        return this.v == envelope.v && Intrinsics.areEqual(this.type, envelope.type) && Intrinsics.areEqual(this.from, envelope.from) && Intrinsics.areEqual(this.handshake, envelope.handshake) && Arrays.equals(this.ciphertext, envelope.ciphertext) && Intrinsics.areEqual(this.pq, envelope.pq);
    }

    public int hashCode() {
        int result = Integer.hashCode(this.v);
        // type and from are hashed directly and must be non-null; a null handshake contributes 0.
        int hashCode = (((((((result * 31) + this.type.hashCode()) * 31) + this.from.hashCode()) * 31) + (this.handshake == null ? 0 : this.handshake.hashCode())) * 31) + Arrays.hashCode(this.ciphertext);
        PQEnvelope pQEnvelope = this.pq;
        // pq contributes only its ciphertext contents, or 0 when absent, while equals compares
        // whole pq objects.
        return (hashCode * 31) + (pQEnvelope != null ? Arrays.hashCode(pQEnvelope.ciphertext) : 0);
    }

    public String toString() {
        // The text labels v as version and from as header, and prints the ciphertext byte by byte.
        return "Envelope(version=" + this.v + ", type=" + this.type + ", header=" + this.from + ", handshake=" + this.handshake + ", ciphertext=" + Arrays.toString(this.ciphertext) + ", pq=" + this.pq + ")";
    }
}

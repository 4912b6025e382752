/*
 * Immutable record of six fields: a numeric id, a sender user id and device, payload text, a
 * creation time and an envelope id. equals, hashCode and toString all walk them in constructor
 * order.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class Incoming {

    public final String envelopeId;
    public final String fromDevice;
    public final long fromUser;
    public final long id;
    public final String payload;
    public final long createdAt;

    /**
     * Argument order (id, fromUser, fromDevice, payload, createdAt, envelopeId) differs from the
     * field declaration order; positional callers must follow this one.
     */
    public Incoming(long id, long fromUser, String fromDevice, String payload, long createdAt, String envelopeId) {
        this.id = id;
        this.fromUser = fromUser;
        this.fromDevice = fromDevice;
        this.payload = payload;
        this.createdAt = createdAt;
        this.envelopeId = envelopeId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Incoming)) {
            return false;
        }
        Incoming incoming = (Incoming) obj;
        // Primitive and string comparisons run in constructor order, and the first mismatch
        // returns false at once.
        if (this.id != incoming.id) {
            return false;
        }
        if (this.fromUser != incoming.fromUser) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromDevice, incoming.fromDevice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, incoming.payload)) {
            return false;
        }
        if (this.createdAt != incoming.createdAt) {
            return false;
        }
        return Intrinsics.areEqual(this.envelopeId, incoming.envelopeId);
    }

    public int hashCode() {
        // Folds id, fromUser, fromDevice, payload and createdAt in constructor order, each step
        // with multiplier 31, then adds envelopeId's hash, so envelopeId must be non-null here.
        int hash = DataUtils.mixHash(this.fromUser, Long.hashCode(this.id) * 31, 31);
        return this.envelopeId.hashCode() + DataUtils.mixHash(this.createdAt, Strings.hashString(this.payload, Strings.hashString(this.fromDevice, hash, 31), 31), 31);
    }

    public String toString() {
        return "Incoming(id=" + this.id + ", fromUser=" + this.fromUser + ", fromDevice=" + this.fromDevice + ", payload=" + this.payload + ", createdAt=" + this.createdAt + ", envelopeId=" + this.envelopeId + ")";
    }
}

/*
 * Holds a held envelope: a row id, the sending user and device, the payload, an envelope id, and
 * creation and hold timestamps. Equality and hashing cover all seven fields. SortComparator kind 5
 * and its default case order these by heldAt, oldest first.
 */
package app.model;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class HeldEnvelope {
    public final long id;
    public final long fromUser;
    public final String fromDevice;
    public final String payload;
    public final long createdAt;
    public final String envelopeId;
    /**
     * This is the sort key used when held envelopes are ordered.
     */
    public final long heldAt;

    public HeldEnvelope(long id, long fromUser, String fromDevice, String payload, long createdAt, String envelopeId, long heldAt) {
        this.id = id;
        this.fromUser = fromUser;
        this.fromDevice = fromDevice;
        this.payload = payload;
        this.createdAt = createdAt;
        this.envelopeId = envelopeId;
        this.heldAt = heldAt;
    }

    @Override
    public final boolean equals(Object o) {
        // The identity check skips the field comparisons when an object is compared with itself.
        if (this == o) {
            return true;
        }
        if (!(o instanceof HeldEnvelope)) {
            return false;
        }
        HeldEnvelope other = (HeldEnvelope) o;
        if (id != other.id) return false;
        if (fromUser != other.fromUser) return false;
        // areEqual treats two null strings as equal, so the nullable string fields compare safely.
        if (!Intrinsics.areEqual(fromDevice, other.fromDevice)) return false;
        if (!Intrinsics.areEqual(payload, other.payload)) return false;
        if (createdAt != other.createdAt) return false;
        if (!Intrinsics.areEqual(envelopeId, other.envelopeId)) return false;
        return heldAt == other.heldAt;
    }

    @Override
    public final int hashCode() {
        // The hash starts from id's hash times 31, then folds each later field in, in declaration
        // order, through the mixHash helpers. heldAt's hash is added last, so the fields cover the
        // same set that equals compares.
        int h = Long.hashCode(id) * 31;
        h = DataUtils.mixHash(fromUser, h, 31);
        h = Strings.mixHash(fromDevice, h, 31);
        h = Strings.mixHash(payload, h, 31);
        h = DataUtils.mixHash(createdAt, h, 31);
        h = Strings.mixHash(envelopeId, h, 31);
        return Long.hashCode(heldAt) + h;
    }

    @Override
    public final String toString() {
        return "HeldEnvelope(id=" + id + ", fromUser=" + fromUser + ", fromDevice=" + fromDevice + ", payload=" + payload + ", createdAt=" + createdAt + ", envelopeId=" + envelopeId + ", heldAt=" + heldAt + ")";
    }
}

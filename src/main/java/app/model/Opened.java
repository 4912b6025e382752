/*
 * Immutable record pairing an Envelope with the sender user id, device and optional address it
 * claims, compared and hashed over all four fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Opened {
    public final long claimedFromUser;
    public final String claimedFromDevice;
    public final String claimedFromAddress;
    public final Envelope envelope;

    /**
     * The constructor takes the envelope second, unlike the field order, so positional calls must
     * follow this parameter list.
     */
    public Opened(long claimedFromUser, Envelope envelope, String claimedFromDevice, String claimedFromAddress) {
        this.claimedFromUser = claimedFromUser;
        this.claimedFromDevice = claimedFromDevice;
        this.claimedFromAddress = claimedFromAddress;
        this.envelope = envelope;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Opened)) {
            return false;
        }
        Opened opened = (Opened) o;
        // User ids compare as primitive longs; the other fields are null-tolerant through
        // Intrinsics.areEqual.
        return this.claimedFromUser == opened.claimedFromUser && Intrinsics.areEqual(this.claimedFromDevice, opened.claimedFromDevice) && Intrinsics.areEqual(this.claimedFromAddress, opened.claimedFromAddress) && Intrinsics.areEqual(this.envelope, opened.envelope);
    }

    public int hashCode() {
        int result = Long.hashCode(this.claimedFromUser);
        // claimedFromDevice and envelope are hashed directly and must be non-null; a null
        // claimedFromAddress contributes 0.
        return (((((result * 31) + this.claimedFromDevice.hashCode()) * 31) + (this.claimedFromAddress == null ? 0 : this.claimedFromAddress.hashCode())) * 31) + this.envelope.hashCode();
    }

    public String toString() {
        return "Opened(claimedFromUser=" + this.claimedFromUser + ", claimedFromDevice=" + this.claimedFromDevice + ", claimedFromAddress=" + this.claimedFromAddress + ", envelope=" + this.envelope + ")";
    }
}

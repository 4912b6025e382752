/*
 * One group member held as an immutable pair of device id and identity signature. Equality and
 * hashing cover both fields, and neither field can be null.
 */
package app.model;

import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

/** One group member: the device id plus its identity signature. */
public final class Member {
    public final String deviceId;
    public final String ikSig;

    /**
     * Both arguments are checked before any field is set, so a null throws before construction
     * finishes. hashCode and equals depend on this and call hashCode on both fields without a
     * guard.
     */
    public Member(String deviceId, String ikSig) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(ikSig, "ikSig");
        this.deviceId = deviceId;
        this.ikSig = ikSig;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Member)) return false;
        Member member = (Member) o;
        return Intrinsics.areEqual(this.deviceId, member.deviceId) && Intrinsics.areEqual(this.ikSig, member.ikSig);
    }

    public int hashCode() { return this.ikSig.hashCode() + (this.deviceId.hashCode() * 31); }

    public String toString() { return DataUtils.finishString(new StringBuilder("Member(deviceId=").append(this.deviceId).append(", ikSig="), this.ikSig, ")"); }
}

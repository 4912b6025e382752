/*
 * Holds one call-signalling message as an immutable value: an action, a call id and optional SDP,
 * reason, video flag, emoji, peer id and renegotiation flag. The second constructor fills defaults
 * from a bit mask and passes everything to the first. equals, hashCode and toString all cover the
 * same eight fields, so two signals with equal fields are interchangeable as map keys.
 */
package app.model;

import app.fragment.Strings;
import app.util.DataUtils;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

public final class CallSignal {

    /**
     * Lists the six action strings a signal may carry. The constructors do not check action
     * against this set.
     */
    public static final Set CALL_ACTIONS = SetsKt.setOf(new String[]{"call-offer", "call-answer", "call-end", "call-reaction", "call-handoff", "call-handoff-taken"});
    public final String action;
    public final String callId;
    public final String emoji;
    public final Long peer;
    public final String reason;
    public final boolean renegotiates;
    public final String sdp;
    public final boolean video;

    public CallSignal(String str, String callId, String str3, String str4, boolean z, String str5, Long l, boolean z2) {
        this.action = str;
        this.callId = callId;
        this.sdp = str3;
        this.reason = str4;
        this.video = z;
        this.emoji = str5;
        this.peer = l;
        this.renegotiates = z2;
    }

    /**
     * Each set bit in i swaps the passed argument for its default: 4 gives a null sdp, 8 a null
     * reason, 16 video false, 32 a null emoji, 64 a null peer and 128 renegotiates false. Bits 1
     * and 2 are not read, so action and callId are always taken as given. For example, i = 12 (4 |
     * 8) drops sdp and reason and keeps the rest.
     */
    public CallSignal(String str, String str2, String str3, String str4, boolean z, String str5, Long l, boolean z2, int i) {
        this(str, str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, (i & 16) != 0 ? false : z,
                (i & 32) != 0 ? null : str5, (i & 64) != 0 ? null : l, (i & 128) != 0 ? false : z2);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallSignal)) {
            return false;
        }
        CallSignal callSignal = (CallSignal) obj;
        return Intrinsics.areEqual(this.action, callSignal.action) && Intrinsics.areEqual(this.callId, callSignal.callId) && Intrinsics.areEqual(this.sdp, callSignal.sdp) && Intrinsics.areEqual(this.reason, callSignal.reason) && this.video == callSignal.video && Intrinsics.areEqual(this.emoji, callSignal.emoji) && Intrinsics.areEqual(this.peer, callSignal.peer) && this.renegotiates == callSignal.renegotiates;
    }

    public int hashCode() {
        // action is dereferenced without a null check, so hashing needs a non-null action. The
        // nullable fields sdp, reason, emoji and peer each contribute 0 when null, which keeps the
        // hash consistent with the null-tolerant equals.
        int iHashCode = this.action.hashCode();
        int iB = Strings.hashString(this.callId, iHashCode * 31, 31);
        String str = this.sdp;
        int iHashCode2 = (iB + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.reason;
        int iB2 = DataUtils.mixHash((iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31, 31, this.video);
        String str3 = this.emoji;
        int iHashCode3 = (iB2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Long l = this.peer;
        return Boolean.hashCode(this.renegotiates) + ((iHashCode3 + (l != null ? l.hashCode() : 0)) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("CallSignal(action=");
        sb.append(this.action);
        sb.append(", callId=");
        sb.append(this.callId);
        sb.append(", sdp=");
        sb.append(this.sdp);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", video=");
        sb.append(this.video);
        sb.append(", emoji=");
        sb.append(this.emoji);
        sb.append(", peer=");
        sb.append(this.peer);
        sb.append(", renegotiates=");
        return DataUtils.finishString(sb, this.renegotiates, ")");
    }
}

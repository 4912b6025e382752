/*
 * Immutable value holding a call id, a peer id and a video flag. equals, hashCode and toString all
 * cover the three fields, so two instances with the same values compare equal and can stand in for
 * each other as map keys or set members.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class HandoffOffer {
    public final String callId;
    public final long peerId;
    public final boolean video;

    public HandoffOffer(long peerId, String callId, boolean video) {
        // A null callId throws here at once, which lets equals and hashCode use it without further
        // checks.
        Intrinsics.checkNotNullParameter(callId, "callId");
        this.callId = callId;
        this.peerId = peerId;
        this.video = video;
    }

    @Override
    public final boolean equals(Object var1) {
        if (this == var1) {
            return true;
        }
        if (!(var1 instanceof HandoffOffer)) {
            return false;
        }
        HandoffOffer var2 = (HandoffOffer) var1;
        String otherCallId = var2.callId;
        if (!Intrinsics.areEqual(this.callId, otherCallId)) {
            return false;
        }
        if (this.peerId != var2.peerId) {
            return false;
        }
        return this.video == var2.video;
    }

    @Override
    public final int hashCode() {
        // The hash starts from callId's hash times 31. mixHash then folds in peerId, and the video
        // flag's hash (1231 for true, 1237 for false) is added last.
        int base = this.callId.hashCode() * 31;
        int mixed = DataUtils.mixHash(this.peerId, base, 31);
        return Boolean.hashCode(this.video) + mixed;
    }

    @Override
    public final String toString() {
        return "HandoffOffer(callId=" + this.callId + ", peerId=" + this.peerId + ", video=" + this.video + ")";
    }
}

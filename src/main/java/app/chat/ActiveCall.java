/*
 * Immutable value for one call: its id, the peer's numeric id, whether it is incoming and whether
 * it carries video. Equality, hashing and text are built from all four.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class ActiveCall {
    public final String callId;
    public final long peerId;
    public final boolean incoming;
    public final boolean video;

    public ActiveCall(String callId, long peerId, boolean incoming, boolean video) {
        // A null callId throws at construction, so equals and hashCode can rely on it being
        // non-null.
        Intrinsics.checkNotNullParameter(callId, "callId");
        this.callId = callId;
        this.peerId = peerId;
        this.incoming = incoming;
        this.video = video;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveCall)) {
            return false;
        }
        ActiveCall active = (ActiveCall) obj;
        return Intrinsics.areEqual(this.callId, active.callId)
                && this.peerId == active.peerId
                && this.incoming == active.incoming
                && this.video == active.video;
    }

    /**
     * Built from the same four fields that equals compares, so two equal calls give the same hash.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.video)
                + DataUtils.mixHash(DataUtils.mixHash(this.peerId, this.callId.hashCode() * 31, 31), 31, this.incoming);
    }

    /**
     * The text begins with "Active(callId=" rather than with the class name, and finishString
     * receives the video flag and the closing parenthesis to end it.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Active(callId=");
        sb.append(this.callId);
        sb.append(", peerId=");
        sb.append(this.peerId);
        sb.append(", incoming=");
        sb.append(this.incoming);
        sb.append(", video=");
        return DataUtils.finishString(sb, this.video, ")");
    }
}

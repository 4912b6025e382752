/*
 * Notice tied to one device, holding an optional reason and a time, kept as a value compared on
 * all three fields.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class LinkNotice {

    public final String deviceId;

    public final String reason;

    public final long at;

    /**
     * Arguments come as at, deviceId, reason, which differs from the field order; only deviceId is
     * checked for null.
     */
    public LinkNotice(long at, String deviceId, String reason) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
        this.reason = reason;
        this.at = at;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkNotice)) {
            return false;
        }
        LinkNotice linkNotice = (LinkNotice) obj;
        return Intrinsics.areEqual(this.deviceId, linkNotice.deviceId) && Intrinsics.areEqual(this.reason, linkNotice.reason) && this.at == linkNotice.at;
    }

    public final int hashCode() {
        // The hash starts from deviceId times 31, folds in reason, then adds the hash of at.
        return Long.hashCode(this.at) + Strings.hashString(this.reason, this.deviceId.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LinkNotice(deviceId=");
        sb.append(this.deviceId);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", at=");
        sb.append(this.at);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Value object for one outgoing item: the target device id, payload text and envelope id, with
 * equality over all three in that order.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteMessage {

    public final String envelopeId;

    public final String payload;

    public final String toDevice;

    public RemoteMessage(String toDevice, String payload, String envelopeId) {
        // Only toDevice is passed through checkNotNullParameter here; payload and envelopeId get no such call.
        Intrinsics.checkNotNullParameter(toDevice, "toDevice");
        this.toDevice = toDevice;
        // payload and envelopeId are stored as given, with no null check.
        this.payload = payload;
        this.envelopeId = envelopeId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteMessage)) {
            return false;
        }
        RemoteMessage remoteMessage = (RemoteMessage) obj;
        if (!Intrinsics.areEqual(this.toDevice, remoteMessage.toDevice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, remoteMessage.payload)) {
            return false;
        }
        return Intrinsics.areEqual(this.envelopeId, remoteMessage.envelopeId);
    }

    public int hashCode() {
        // Multiplies toDevice's hash by 31, folds in payload through the helper and adds
        // envelopeId's hash; envelopeId is read directly, so hashing needs it non-null.
        return this.envelopeId.hashCode() + Strings.hashString(this.payload, this.toDevice.hashCode() * 31, 31);
    }

    public String toString() {
        return "RemoteMessage(toDevice=" + this.toDevice + ", payload=" + this.payload + ", envelopeId=" + this.envelopeId + ")";
    }
}

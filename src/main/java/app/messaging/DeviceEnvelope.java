/*
 * A payload addressed to one device, stamped at construction with a fresh random UUID as its
 * envelope id.
 */
package app.messaging;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class DeviceEnvelope {

    public final String deviceId;

    public final String payload;

    public final String envelopeId;

    public DeviceEnvelope(String deviceId, String payload) {
        // The id is generated for each instance, and equals compares envelopeId too, so two
        // envelopes built from the same device and payload are not equal to each other.
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        // Only deviceId is null-checked; payload gets no check here.
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
        this.payload = payload;
        this.envelopeId = string;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceEnvelope)) {
            return false;
        }
        DeviceEnvelope deviceEnvelope = (DeviceEnvelope) obj;
        return Intrinsics.areEqual(this.deviceId, deviceEnvelope.deviceId) && Intrinsics.areEqual(this.payload, deviceEnvelope.payload) && Intrinsics.areEqual(this.envelopeId, deviceEnvelope.envelopeId);
    }

    public final int hashCode() {
        return this.envelopeId.hashCode() + Strings.hashString(this.payload, this.deviceId.hashCode() * 31, 31);
    }

    public final String toString() {
        // The printed label is ToDevice, not the class name, followed by all three fields.
        StringBuilder sb = new StringBuilder("ToDevice(deviceId=");
        sb.append(this.deviceId);
        sb.append(", payload=");
        sb.append(this.payload);
        sb.append(", envelopeId=");
        return DataUtils.finishString(sb, this.envelopeId, ")");
    }
}

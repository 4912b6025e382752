/*
 * Value type pairing a device, a timestamp and a signature, with equality over all three fields
 * and a hash that matches it.
 */
package app.model;

import app.util.DataUtils;
import java.util.Objects;

public final class DeviceWipe {
    public final String device;
    public final long timestamp;
    public final String signature;

    /**
     * Arguments come in the order timestamp, device, signature, which differs from the field
     * order, so positional calls must follow this signature.
     */
    public DeviceWipe(long timestamp, String device, String signature) {
        this.device = device;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceWipe)) {
            return false;
        }
        DeviceWipe other = (DeviceWipe) obj;
        if (!Objects.equals(this.device, other.device)) {
            return false;
        }
        if (this.timestamp != other.timestamp) {
            return false;
        }
        if (Objects.equals(this.signature, other.signature)) {
            return true;
        }
        return false;
    }

    /**
     * Dereferences device and signature directly, so both must be non-null here; the timestamp is
     * folded in between them through DataUtils.mixHash.
     */
    public final int hashCode() {
        int result = this.device.hashCode() * 31;
        int result2 = DataUtils.mixHash(this.timestamp, result, 31);
        return this.signature.hashCode() + result2;
    }

    public final String toString() {
        return "DeviceWipe(device=" + this.device + ", at=" + this.timestamp + ", sig=" + this.signature + ")";
    }
}

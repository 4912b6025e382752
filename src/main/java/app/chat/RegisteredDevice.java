/*
 * Immutable pair of a device id and its creation time, compared by value: equals checks both
 * fields, hashCode combines them, and toString prints both.
 */
package app.chat;

import app.util.DataUtils;

/**
 * One device registered to the account, with the time it was created.
 */
public final class RegisteredDevice {

    public final String deviceId;

    public final String createdAt;

    public RegisteredDevice(String str, String str2) {
        this.deviceId = str;
        this.createdAt = str2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegisteredDevice)) {
            return false;
        }
        RegisteredDevice registeredDevice = (RegisteredDevice) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.deviceId, registeredDevice.deviceId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.createdAt, registeredDevice.createdAt)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // deviceId is hashed directly and must be non-null, while a null createdAt adds 0; so two
        // devices with equal ids and null createdAt hash alike.
        int hashCode = this.deviceId.hashCode() * 31;
        String str = this.createdAt;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("RegisteredDevice(deviceId=");
        sb.append(this.deviceId);
        sb.append(", createdAt=");
        // createdAt and the closing parenthesis are handed to DataUtils.finishString to complete
        // the text.
        return DataUtils.finishString(sb, this.createdAt, ")");
    }
}

/*
 * Reports a device whose key does not match the relay's record, keeping the device id and a flag
 * that picks one of two messages.
 */
package app.messaging;

public final class DeviceKeyMismatchException extends ServiceException {
    public final String deviceId;

    public final boolean hasPublishedKeys;

    public DeviceKeyMismatchException(String deviceId, boolean hasPublishedKeys) {
        // No cause is attached, and hasPublishedKeys false selects the shorter message.
        super((!hasPublishedKeys ? "device "
                + deviceId + " offered a key the relay never logged"
                : "device "
                + deviceId + " has published keys, but none match what this relay served,"
                + " if this account has a global identity, its fnid is needed to check it"), null);
        this.deviceId = deviceId;
        this.hasPublishedKeys = hasPublishedKeys;
    }
}

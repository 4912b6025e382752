/*
 * Four constants: SAME, DEVICE_ADDED, DEVICE_REMOVED and CHANGED.
 */
package app.messaging;

public enum DeviceChange {
    SAME,
    DEVICE_ADDED,
    DEVICE_REMOVED,
    CHANGED
}

/*
 * Five key trust states; ordinal() follows the listed order.
 */
package app.messaging;

public enum TrustState {
    UNKNOWN,
    PINNED,
    VERIFIED,
    CHANGED,
    DEVICE_ADDED;

    TrustState() {
    }
}

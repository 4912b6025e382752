/*
 * Thrown as an IllegalStateException when a device's post-quantum signature fails to verify.
 */
package app.model;

public final class InvalidDeviceSignatureException extends IllegalStateException {
    public InvalidDeviceSignatureException(String deviceId) {
        super("device " + deviceId + " has a post-quantum signature that does not verify");
    }

    public InvalidDeviceSignatureException(String message, int i) {
        super(message);
    }
}

/*
 * Checked exception with either a free-text message or a version notice that prints the byte
 * unsigned, so 0xFF shows as 255.
 */
package app.model;

public final class EnclaveException extends Exception {
    public EnclaveException(String message) {
        super(message);
    }

    public EnclaveException(byte version) {
        super("This was written in a newer format (version " + (version & 0xff) + ") than this app understands.");
    }
}

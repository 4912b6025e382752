/*
 * Reports an inconsistent relay key log, prefixing the given detail, with no cause.
 */
package app.messaging;

public final class KeyLogMismatchException extends ServiceException {
    public KeyLogMismatchException(String detail) {
        super("the relay's key log does not add up: " + detail, null);
    }
}

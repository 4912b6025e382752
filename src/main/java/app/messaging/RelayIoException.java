/*
 * ServiceException subtype that passes its message and cause straight to super.
 */
package app.messaging;

public final class RelayIoException extends ServiceException {

    public RelayIoException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * ServiceException subtype holding only what its superclass stores: message and cause.
 */
package app.messaging;

public final class RelayRequestException extends ServiceException {

    public RelayRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}

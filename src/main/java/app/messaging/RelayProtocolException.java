/*
 * Wraps a message and cause in a ServiceException, adding no fields.
 */
package app.messaging;

public final class RelayProtocolException extends ServiceException {

    public RelayProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}

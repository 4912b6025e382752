package app.messaging;

/**
 * Base of the account-service and relay failures that come from the exchange itself (a refused
 * handle, an expired session, a bad status, an unreadable answer); message and cause pass through
 * to ServiceException unchanged.
 */
public abstract class ProtocolException extends ServiceException {
    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}

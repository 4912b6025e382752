package app.model;

/**
 * A model exception with a given message.
 */
public final class ServiceException extends ModelException {

    /**
     * The message is passed through unchanged and becomes what getMessage() returns.
     */
    public ServiceException(final String message) {
        super(message);
    }

}

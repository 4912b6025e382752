/*
 * Model error carrying a message from the caller, thrown as an unchecked IllegalStateException.
 */
package app.model;

public final class ValidationException extends ModelException {
    public ValidationException(String message) {
        super(message);
    }
}

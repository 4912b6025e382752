/*
 * Abstract unchecked base for model errors; subclasses pass their message up.
 */
package app.model;

public abstract class ModelException extends IllegalStateException {
    public ModelException(String message) {
        super(message);
    }
}

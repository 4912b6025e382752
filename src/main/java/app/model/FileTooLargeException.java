package app.model;

/**
 * Thrown for a file too large to send.
 */
public final class FileTooLargeException extends ModelException {

    /**
     * The 10 MB figure exists only in this message text; no size is checked here.
     */
    public FileTooLargeException() {
        super("This file is too large to send. The limit is 10 MB.");
    }

}

package app.model;

/**
 * Thrown when a history import cannot be read. Messages are user-facing.
 */
public final class HistoryImportException extends Exception {
    public HistoryImportException(int slot) {
        // Any slot other than 2, including 0 and negatives, gives the not-an-export message.
        super(slot == 2
                ? "That passphrase doesn't open this backup."
                : "That file is not a Galretia history export.");
    }

    public HistoryImportException(String message) {
        super(message);
    }
}

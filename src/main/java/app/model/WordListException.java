/*
 * Reports a word list of the wrong size, building the message from the given size and the required
 * count of 2048, or passing a given message text straight through.
 */
package app.model;

import app.fragment.Strings;
import app.messaging.ServiceException;

public final class WordListException extends ServiceException {
    public WordListException(int size) {
        super(Strings.concatInt(size, "A word list has exactly 2048 words, not ", "."));
    }

    public WordListException(String message) {
        super(message);
    }
}

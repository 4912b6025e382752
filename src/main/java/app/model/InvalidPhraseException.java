/*
 * A ServiceException for a phrase that fails its checksum; one shared instance carries the message
 * shown to the user.
 */
package app.model;

import app.messaging.ServiceException;

/** Thrown when a phrase fails its checksum. */
public final class InvalidPhraseException extends ServiceException {
    public static final InvalidPhraseException INVALID_PHRASE = new InvalidPhraseException(
            "That phrase does not check out, look for a mistyped word."
    );

    public InvalidPhraseException(final String message) {
        super(message);
    }
}

/*
 * Six kinds of parse failure, from oversize input to a bad body.
 */
package app.messaging;

public enum ParseError {
    TOO_LARGE,
    MALFORMED,
    UNKNOWN_VERSION,
    UNKNOWN_KEY,
    BAD_SIGNATURE,
    BAD_BODY,
}

/*
 * ProtocolException subtype holding just a message, with no further fields.
 */
package app.messaging;

public final class ResponseException extends ProtocolException {
    public ResponseException(String message) {
        super(message);
    }
}

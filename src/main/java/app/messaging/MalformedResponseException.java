package app.messaging;

/**
 * Thrown when the relay answers with a body that can't be read as the JSON object the call
 * expects; the message says what came back, and there is no cause.
 */
public final class MalformedResponseException extends ProtocolException {
    public MalformedResponseException(String message) {
        super(message);
    }
}

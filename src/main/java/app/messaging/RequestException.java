/*
 * ProtocolException subtype that carries only a message and no extra state.
 */
package app.messaging;

public final class RequestException extends ProtocolException {
    public RequestException(String message) {
        super(message);
    }
}

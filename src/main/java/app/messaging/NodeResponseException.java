/*
 * ProtocolException that keeps the numeric status code and builds its message around that code.
 */
package app.messaging;

import app.fragment.Strings;

public final class NodeResponseException extends ProtocolException {
    public final int statusCode;

    public NodeResponseException(int statusCode) {
        super(Strings.concatInt(statusCode, "The node answered with ", "."));
        this.statusCode = statusCode;
    }
}

/*
 * Keeps the relay's status and detail; the message reads e.g. "relay returned 404: not found",
 * with no cause.
 */
package app.messaging;

public final class RelayStatusException extends ServiceException {

    public final int statusCode;

    public final String detail;

    public RelayStatusException(int statusCode, String detail) {
        super("relay returned " + statusCode + ": " + detail, null);
        this.statusCode = statusCode;
        this.detail = detail;
    }
}

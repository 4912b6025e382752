package app.messaging;

/**
 * The server URL is kept both in the message and as a field.
 */
public final class LinkServerMismatchException extends Exception {
    public final String serverUrl;

    public LinkServerMismatchException(String serverUrl) {
        super(B1.J_2.t("That link is for another server (", serverUrl, ")."));
        this.serverUrl = serverUrl;
    }
}

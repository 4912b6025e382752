/*
 * Checked exception for a link that belongs to another server; it keeps that server's URL so
 * callers can show or compare it.
 */
package app.messaging;

import app.fragment.Strings;

public final class LinkServerMismatchException extends Exception {
    public final String serverUrl;

    public LinkServerMismatchException(String serverUrl) {
        super(Strings.concat("That link is for another server (", serverUrl, ")."));
        this.serverUrl = serverUrl;
    }
}

/*
 * Checked exception with a fixed message: only text can be sent to someone on another server.
 */
package app.chat;

public final class FederationTextOnlyException extends Exception {
    public FederationTextOnlyException() {
        super("Only text can be sent to somebody on another server for now. Pictures, files, stickers, cards, events and games cannot go there yet.");
    }
}

package app.messaging;

/**
 * AnonRelayClient.request throws this for every 404 reply, on any path.
 */
public final class UnknownAccount extends ServiceException {
    public UnknownAccount() {
        super("No such account, or not one this server will introduce.", null);
    }
}

/*
 * Reports that a user's identity keys changed, keeping the user id and no cause.
 */
package app.messaging;

public final class IdentityKeysChangedException extends ServiceException {
    public final long userId;

    public IdentityKeysChangedException(long userId) {
        super("identity keys changed for user " + userId, null);
        this.userId = userId;
    }
}

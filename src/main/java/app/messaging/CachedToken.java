package app.messaging;

/**
 * A minted relay token kept for reuse, with the local time in seconds at which it expires.
 */
public final class CachedToken {
    public final long expiresAt;
    public final Object value;

    public CachedToken(long expiresAt, Object value) {
        this.expiresAt = expiresAt;
        this.value = value;
    }
}

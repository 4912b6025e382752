package app.messaging;

import android.util.Log;

import kotlin.jvm.functions.Function2;

import app.model.SeedKeyPair;

/**
 * The relay token state of one device identity: the device id and signing key that sign each
 * request, the function that mints a new token, and the token cached from the last mint.
 * RelayClient builds a fresh one in setIdentity, so a token never outlives its identity.
 */
public final class TokenState {
    public final String deviceId;
    public final SeedKeyPair signingKey;

    /**
     * Takes the device id and the base64 public signing key and returns a MintedToken, or null
     * when the token route answered a non-success status.
     */
    public final Function2 mint;

    /**
     * Set once the relay showed it has no token route; requests then use Basic auth until a 401
     * clears it.
     */
    public volatile boolean basicOnly;

    /** The last minted token with its expiry, or null when none is usable. */
    public volatile CachedToken cached;

    public TokenState(String deviceId, SeedKeyPair signingKey, Function2 mint) {
        this.deviceId = deviceId;
        this.signingKey = signingKey;
        this.mint = mint;
    }

    /** Logs why a request falls back to Basic auth. */
    public static void warn(String message) {
        Log.w("fnmsg-relay", message);
    }
}

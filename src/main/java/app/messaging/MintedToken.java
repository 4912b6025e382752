/*
 * Holds a token string together with its lifetime in seconds. Equality compares both fields, and
 * hashCode combines them as the token's hash times 31 plus the lifetime, so equal objects hash
 * alike; toString prints both fields.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class MintedToken {
    public final int lifetimeSeconds;
    public final String token;

    public MintedToken(String token, int lifetimeSeconds) {
        this.token = token;
        this.lifetimeSeconds = lifetimeSeconds;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MintedToken)) {
            return false;
        }
        MintedToken mintedToken = (MintedToken) other;
        return Intrinsics.areEqual(this.token, mintedToken.token) && this.lifetimeSeconds == mintedToken.lifetimeSeconds;
    }

    public final int hashCode() {
        return Integer.hashCode(this.lifetimeSeconds) + (this.token.hashCode() * 31);
    }

    public final String toString() {
        return "Minted(token=" + this.token + ", lifetimeSeconds=" + this.lifetimeSeconds + ")";
    }
}

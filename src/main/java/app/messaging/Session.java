/*
 * Immutable result of a login: the server's session token, a pseudonym, an expiry string and the
 * account key seed that SessionClient.login derives locally. Equality and hashing cover all four
 * fields, and the seed is compared and hashed by content.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

/** A logged-in session. */
public final class Session {
    public final String token;
    public final String pseudonym;
    public final String expiresAt; // empty when not given.
    public final byte[] accountKeySeed;

    public Session(String token, String pseudonym, String expiresAt, byte[] accountKeySeed) {
        this.token = token;
        this.pseudonym = pseudonym;
        this.expiresAt = expiresAt;
        this.accountKeySeed = accountKeySeed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Session)) return false;
        Session session = (Session) obj;
        // The seed is compared by content, as hashCode hashes it.
        return Intrinsics.areEqual(this.token, session.token) && Intrinsics.areEqual(this.pseudonym, session.pseudonym) && Intrinsics.areEqual(this.expiresAt, session.expiresAt) && Arrays.equals(this.accountKeySeed, session.accountKeySeed);
    }

    @Override
    public final int hashCode() {
        // token is dereferenced directly, while pseudonym and expiresAt go through
        // Strings.mixHash; login fills both with an empty string when the server omits them.
        int iB = Strings.mixHash(this.expiresAt, Strings.mixHash(this.pseudonym, this.token.hashCode() * 31, 31), 31);
        byte[] bArr = this.accountKeySeed;
        // A null seed adds 0. Otherwise Arrays.hashCode reads every byte, matching Arrays.equals
        // in equals.
        return iB + (bArr == null ? 0 : Arrays.hashCode(bArr));
    }

    @Override
    public final String toString() {
        // Arrays.toString renders the seed as a bracketed list of signed byte values, or as null
        // when absent.
        String arrays = Arrays.toString(this.accountKeySeed);
        StringBuilder sb = new StringBuilder("Session(token=");
        sb.append(this.token);
        sb.append(", pseudonym=");
        sb.append(this.pseudonym);
        sb.append(", expiresAt=");
        sb.append(this.expiresAt);
        sb.append(", accountKeySeed=");
        sb.append(arrays);
        sb.append(")");
        return sb.toString();
    }
}

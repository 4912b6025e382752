/*
 * Immutable record of an audience, user id, handle, expiry and signature. equals, hashCode and
 * toString each cover all five fields, so two instances are equal exactly when every field
 * matches.
 */
package app.model;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Certificate {
    public final String audience;
    public final long exp;
    public final String handle;
    public final String sig;
    public final long userId;

    public Certificate(String audience, long userId, String handle, long exp, String sig) {
        this.audience = audience;
        this.userId = userId;
        this.handle = handle;
        this.exp = exp;
        this.sig = sig;
    }

    /**
     * Checks identity first, then type, then audience and userId, then handle, exp and sig. String
     * fields go through Intrinsics.areEqual, so two null audiences count as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Certificate)) {
                return false;
            }
            Certificate cert = (Certificate) other;
            if (!Intrinsics.areEqual(this.audience, cert.audience)) {
                return false;
            }
            if (this.userId != cert.userId) {
                return false;
            }
            return Intrinsics.areEqual(this.handle, cert.handle) && this.exp == cert.exp && Intrinsics.areEqual(this.sig, cert.sig);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in audience, userId, handle and exp in that order, each step seeded with a 31
        // multiplier, then adds sig's hash. audience and sig are dereferenced directly, so both
        // must be non-null for hashing.
        return this.sig.hashCode() + DataUtils.mixHash(this.exp, Strings.hashString(this.handle, DataUtils.mixHash(this.userId, this.audience.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "Cert(audience=" + this.audience + ", userId=" + this.userId + ", handle=" + this.handle + ", exp=" + this.exp + ", sig=" + this.sig + ")";
    }
}

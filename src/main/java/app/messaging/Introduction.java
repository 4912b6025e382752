/*
 * Immutable record of one user's introduction: user id, an fnid string, a handle certificate as
 * JSON, a Keys value, an intro text and a long expiry. Equality compares all six fields, and the
 * hash reads the same six, so equal records hash alike.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/** A user's introduction with its keys. */
public final class Introduction {
    public final long userId;
    public final String fnid;
    public final JSONObject handleCert;
    public final Keys keys;
    public final String intro;
    public final long expiresAt;

    public Introduction(long userId, String fnid, JSONObject handleCert, Keys keys, String intro, long expiresAt) {
        this.userId = userId;
        this.fnid = fnid;
        this.handleCert = handleCert;
        this.keys = keys;
        this.intro = intro;
        this.expiresAt = expiresAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Introduction)) return false;
        Introduction introduction = (Introduction) obj;
        // areEqual is null-safe, so a null fnid or handleCert matches only another null.
        return this.userId == introduction.userId && Intrinsics.areEqual(this.fnid, introduction.fnid) && Intrinsics.areEqual(this.handleCert, introduction.handleCert) && Intrinsics.areEqual(this.keys, introduction.keys) && Intrinsics.areEqual(this.intro, introduction.intro) && this.expiresAt == introduction.expiresAt;
    }

    @Override
    public final int hashCode() {
        int i2 = Long.hashCode(this.userId) * 31;
        String str = this.fnid;
        // fnid and handleCert are null-guarded and count as 0; for example, userId 1 with a null
        // fnid gives (31 + 0) * 31 = 961 here. keys is dereferenced without a guard.
        int iHashCode = (i2 + (str == null ? 0 : str.hashCode())) * 31;
        JSONObject jSONObject = this.handleCert;
        return Long.hashCode(this.expiresAt) + Strings.mixHash(this.intro, (this.keys.hashCode() + ((iHashCode + (jSONObject != null ? jSONObject.hashCode() : 0)) * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        return "Introduction(userId=" + this.userId + ", fnid=" + this.fnid + ", handleCert=" + this.handleCert + ", keys=" + this.keys + ", intro=" + this.intro + ", exp=" + this.expiresAt + ")";
    }
}

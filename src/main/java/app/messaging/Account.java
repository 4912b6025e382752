/*
 * Immutable value type for one messenger account: a numeric user id plus username, display name
 * and app password strings. Two accounts are equal only when all four fields match. hashCode reads
 * the same four fields, so equal accounts hash alike. toString writes every field on one line.
 */
package app.messaging;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

/** A messenger account. */
public final class Account {
    public final long userId;
    public final String username;
    public final String displayName;
    public final String appPassword;

    public Account(long userId, String username, String displayName, String appPassword) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.appPassword = appPassword;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Account)) return false;
        Account account = (Account) obj;
        // Intrinsics.areEqual treats two null strings as equal, so a null field matches only
        // another null.
        return this.userId == account.userId && Intrinsics.areEqual(this.username, account.username) && Intrinsics.areEqual(this.displayName, account.displayName) && Intrinsics.areEqual(this.appPassword, account.appPassword);
    }

    @Override
    public final int hashCode() {
        // The user id hash is scaled by 31 and passed through Strings.mixHash with username, then
        // with display name; the password hash is added last.
        return this.appPassword.hashCode() + Strings.mixHash(this.displayName, Strings.mixHash(this.username, Long.hashCode(this.userId) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Account(userId=");
        sb.append(this.userId);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", appPassword=");
        return DataUtils.finishString(sb, this.appPassword, ")");
    }
}

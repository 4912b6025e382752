/*
 * Value for a user id with an optional handle and a certified flag, compared and hashed on all
 * three fields.
 */
package app.messaging;

import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

public final class IntroducedUser {

    public final long userId;

    public final String handle;

    public final boolean certified;

    public IntroducedUser(long userId, String handle, boolean certified) {
        this.userId = userId;
        this.handle = handle;
        this.certified = certified;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntroducedUser)) {
            return false;
        }
        IntroducedUser introducedUser = (IntroducedUser) obj;
        // userId compares as a primitive long, and handle may be null on both sides and still
        // match.
        return this.userId == introducedUser.userId && Intrinsics.areEqual(this.handle, introducedUser.handle) && this.certified == introducedUser.certified;
    }

    public final int hashCode() {
        int hash = Long.hashCode(this.userId) * 31;
        String str = this.handle;
        // A null handle adds 0 to the hash, which lets handle be the one nullable field; certified
        // is added last.
        return Boolean.hashCode(this.certified) + ((hash + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        // The printed label is Introduced, not the class name.
        StringBuilder sb = new StringBuilder("Introduced(userId=");
        sb.append(this.userId);
        sb.append(", handle=");
        sb.append(this.handle);
        sb.append(", certified=");
        return DataUtils.finishString(sb, this.certified, ")");
    }
}

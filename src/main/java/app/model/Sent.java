/*
 * An immutable record of one sent message, holding a nullable recipient id, a nullable group id,
 * the body, the send time and a nullable message id. Equality compares all five fields.
 */
package app.model;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * A sent message: its recipient or group, body, send time and message id.
 */
public final class Sent {
    public final Long to;
    public final String gid;
    public final String body;
    public final long at;
    public final String mid;

    public Sent(Long to, String gid, String body, long at, String mid) {
        this.to = to;
        this.gid = gid;
        this.body = body;
        this.at = at;
        this.mid = mid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sent)) {
            return false;
        }
        Sent sent = (Sent) o;
        // areEqual compares the nullable to, gid and mid without throwing when they are null, and
        // at is compared as a primitive.
        return Intrinsics.areEqual(this.to, sent.to) && Intrinsics.areEqual(this.gid, sent.gid) && Intrinsics.areEqual(this.body, sent.body) && this.at == sent.at && Intrinsics.areEqual(this.mid, sent.mid);
    }

    /**
     * The hash is built in field order. Each step adds a field's hash to the running total and
     * multiplies by 31, and a null to or gid adds 0. The body and at steps go through helpers.
     */
    public int hashCode() {
        Long to = this.to;
        int midHash = 0;
        int toHash = (to == null ? 0 : to.hashCode()) * 31;
        String gid = this.gid;
        int bodyHash = Strings.hashString(this.body, (toHash + (gid == null ? 0 : gid.hashCode())) * 31, 31);
        int atHash = DataUtils.mixHash(this.at, bodyHash, 31);
        String mid = this.mid;
        if (mid != null) {
            midHash = mid.hashCode();
        }

        // mid comes last, so its hash is added without a further multiply, and a null mid adds 0.
        return atHash + midHash;
    }

    public String toString() {
        return "Sent(to=" + this.to + ", gid=" + this.gid + ", body=" + this.body + ", at=" + this.at + ", mid=" + this.mid + ')';
    }
}

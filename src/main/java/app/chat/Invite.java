/*
 * Value type that pairs a sender number with a title. The sender doubles as the Timed timestamp,
 * and equals, hashCode and toString all use both fields.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

public final class Invite implements Timed {
    public final long sender;
    public final String title;

    public Invite(long from, String title) {
        this.sender = from;
        this.title = title;
    }

    @Override
    public final long getTimestamp() {
        // The timestamp is the sender field itself, so two invites with the same sender report the
        // same time.
        return sender;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Invite)) {
            return false;
        }
        Invite invite = (Invite) other;
        if (this.sender != invite.sender) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, invite.title)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, which goes through areEqual, this line calls title.hashCode directly.
        return (Long.hashCode(this.sender) * 31) + this.title.hashCode();
    }

    @Override
    public final String toString() {
        // The text form labels the sender as from=, after the constructor parameter and not the
        // field name.
        StringBuilder sb = new StringBuilder("Invite(from=");
        sb.append(this.sender);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(")");
        return sb.toString();
    }
}

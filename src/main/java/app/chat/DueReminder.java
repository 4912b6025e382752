/*
 * Immutable value holding an int count and a Timed notice; equals, hashCode and toString all use
 * both fields.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

public final class DueReminder {
    public final int threads;
    public final Timed notice;

    public DueReminder(int i, Timed timed) {
        this.threads = i;
        this.notice = timed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DueReminder)) {
            return false;
        }
        DueReminder dueReminder = (DueReminder) obj;
        if (this.threads != dueReminder.threads) {
            return false;
        }
        // Intrinsics.areEqual treats two null notices as equal and otherwise defers to
        // Timed.equals.
        return Intrinsics.areEqual(this.notice, dueReminder.notice);
    }

    @Override
    public final int hashCode() {
        // The hash is (threads + 0) * 31 plus the notice hash, or plus 0 for a null notice. For
        // threads 2 and no notice that gives 2 * 31 = 62.
        int hashCode = (Integer.hashCode(this.threads) + 0) * 31;
        Timed timed = this.notice;
        return hashCode + (timed == null ? 0 : timed.hashCode());
    }

    @Override
    public final String toString() {
        return "Due(threads=" + this.threads + ", notice=" + this.notice + ")";
    }
}

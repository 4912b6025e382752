/*
 * Value record of a title change, holding the time in from, the new title and a cancelled flag.
 * from also serves as the Timed timestamp.
 */
package app.chat;

import app.fragment.Strings;

public final class TitleChangedEvent implements Timed {
    public final long from;
    /**
     * The constructor does not check it for null. equals compares it with Intrinsics.areEqual,
     * which accepts null.
     */
    public final String title;
    public final boolean cancelled;

    public TitleChangedEvent(long j, String str, boolean z) {
        this.from = j;
        this.title = str;
        this.cancelled = z;
    }

    @Override
    public final long getTimestamp() {
        return this.from;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleChangedEvent)) {
            return false;
        }
        TitleChangedEvent titleChangedEvent = (TitleChangedEvent) obj;
        return this.from == titleChangedEvent.from && kotlin.jvm.internal.Intrinsics.areEqual(this.title, titleChangedEvent.title) && this.cancelled == titleChangedEvent.cancelled;
    }

    @Override
    public final int hashCode() {
        int hash = Long.hashCode(this.from) * 31;
        // Multiplies the time hash by 31, combines it with the title through Strings.hashString,
        // then adds the cancelled hash. All three fields that equals compares feed into the
        // result.
        int titleHash = Strings.hashString(this.title, hash, 31);
        return Boolean.hashCode(this.cancelled) + titleHash;
    }

    @Override
    public final String toString() {
        // toString uses the label Changed, not the class name.
        return "Changed(from=" + this.from + ", title=" + this.title + ", cancelled=" + this.cancelled + ')';
    }
}

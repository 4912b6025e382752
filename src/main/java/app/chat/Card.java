/*
 * Holds a start time, from, which it reports as its timestamp through Timed, and an optional
 * opening time in milliseconds. Equality, hashing and the string form all cover both fields.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

public final class Card implements Timed {
    public final Long opensAtMillis;
    public final long from;

    public Card(long from, Long opensAtMillis) {
        this.from = from;
        this.opensAtMillis = opensAtMillis;
    }

    @Override
    public final long getTimestamp() {
        return this.from;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Card)) return false;
        Card o = (Card)other;
        return this.from == o.from && Intrinsics.areEqual(this.opensAtMillis, o.opensAtMillis);
    }

    @Override
    public final int hashCode() {
        // A null opensAtMillis adds 0, so from=1 with a null opensAtMillis gives 1*31+0 = 31.
        return (this.opensAtMillis == null ? 0 : this.opensAtMillis.hashCode()) + (Long.hashCode(this.from) * 31);
    }

    @Override
    public final String toString() {
        return "Card(from=" + this.from + ", opensAtMillis=" + this.opensAtMillis + ")";
    }
}

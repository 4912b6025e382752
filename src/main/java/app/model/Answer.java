/*
 * An immutable answer text paired with its count, compared by value; two answers are equal only
 * when both the text and the count match.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/** An answer text with its count. */
public final class Answer {
    /** The answer text. */
    public final String text;
    /** The count kept with the answer. */
    public final long count;

    /**
     * The count comes first and the text second. A null text throws here, so hashCode can call
     * text.hashCode without a guard.
     */
    public Answer(long n, String r) {
        Intrinsics.checkNotNullParameter(r, "r");
        this.text = r;
        this.count = n;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Answer)) return false;
        Answer answer = (Answer) o;
        return Intrinsics.areEqual(this.text, answer.text) && this.count == answer.count;
    }

    public int hashCode() { return Long.hashCode(this.count) + (this.text.hashCode() * 31); }

    public String toString() { return "Answer(r=" + this.text + ", n=" + this.count + ')'; }
}

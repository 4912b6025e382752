/*
 * Immutable answer to an event: the event id, an answer string and a count, with value equality
 * over all three. The constructor rejects a null eventId or answer, but it checks neither the
 * answer against VALID_ANSWERS nor the range of count.
 */
package app.model;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

public final class Rsvp {
    public final String eventId;
    public final String answer;
    public final long count;

    /**
     * Set.contains on this set is case-sensitive, so "Yes" is not a member.
     */
    public static final Set VALID_ANSWERS = SetsKt.setOf(new String[]{"yes", "maybe", "no"});

    /**
     * count comes first in the argument list, although it is the last field.
     */
    public Rsvp(long count, String eventId, String answer) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(answer, "answer");
        this.eventId = eventId;
        this.answer = answer;
        this.count = count;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rsvp)) {
            return false;
        }
        Rsvp other = (Rsvp) o;
        if (!Intrinsics.areEqual(eventId, other.eventId)) {
            return false;
        }
        if (!Intrinsics.areEqual(answer, other.answer)) {
            return false;
        }
        return count == other.count;
    }

    @Override
    public final int hashCode() {
        int result = eventId.hashCode() * 31;
        result = (result + answer.hashCode()) * 31;
        return Long.hashCode(count) + result;
    }

    @Override
    public final String toString() {
        return "Rsvp(eventId=" + eventId + ", answer=" + answer + ", n=" + count + ")";
    }
}

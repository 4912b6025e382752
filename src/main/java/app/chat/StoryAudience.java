/*
 * Audience rule that pairs a PrivacyLevel with a set of user ids. filter applies the rule to a
 * list of numeric ids. Equality, hash code and string form cover both fields.
 */
package app.chat;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class StoryAudience {
    public final PrivacyLevel mode;
    /**
     * Ids are looked up as Long; filter converts each list element through Number.longValue before
     * checking the set.
     */
    public final Set<Long> userIds;

    public StoryAudience() {
        // The no-argument form uses EVERYONE with the set kotlin.collections.SetsKt.emptySet(). Mode 0 never reads userIds.
        this(PrivacyLevel.EVERYONE, kotlin.collections.SetsKt.emptySet());
    }

    public StoryAudience(PrivacyLevel mode, Set<Long> userIds) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "mode");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userIds, "userIds");
        this.mode = mode;
        this.userIds = userIds;
    }

    // By mode ordinal: 0 keeps everyone, 1 keeps only the listed users, 2 drops the listed users.
    public final List filter(List $this$filter) {
        // Dispatch goes by each constant's position in PrivacyLevel, so reordering its constants
        // changes which rule each mode gets.
        switch (this.mode.ordinal()) {
            case 0:
                // Returns the input list object itself, not a copy.
                return $this$filter;
            case 1:
                Iterable $this$filterTo$iv$iv = $this$filter;
                ArrayList destination$iv$iv = new ArrayList();
                for (Object element$iv$iv : $this$filterTo$iv$iv) {
                    // An Integer 5 in the list matches a set entry 5L through the longValue
                    // conversion, and a non-Number element throws ClassCastException. With userIds
                    // {2, 3}, input [1, 2, 3, 4] gives [2, 3], and an empty set gives an empty
                    // list.
                    if (this.userIds.contains(Long.valueOf(((Number) element$iv$iv).longValue()))) {
                        destination$iv$iv.add(element$iv$iv);
                    }
                }
                return destination$iv$iv;
            case 2:
                Iterable $this$filterTo$iv$iv2 = $this$filter;
                ArrayList destination$iv$iv2 = new ArrayList();
                for (Object element$iv$iv2 : $this$filterTo$iv$iv2) {
                    // For the same input, mode 2 gives [1, 4]. A new list comes back even when
                    // nothing is removed.
                    if (!this.userIds.contains(Long.valueOf(((Number) element$iv$iv2).longValue()))) {
                        destination$iv$iv2.add(element$iv$iv2);
                    }
                }
                return destination$iv$iv2;
            default:
                // Reached only for a PrivacyLevel with an ordinal above 2.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoryAudience)) {
            return false;
        }
        StoryAudience storyAudience = (StoryAudience) other;
        return this.mode == storyAudience.mode && kotlin.jvm.internal.Intrinsics.areEqual(this.userIds, storyAudience.userIds);
    }

    @Override
    public final int hashCode() {
        return (this.mode.hashCode() * 31) + this.userIds.hashCode();
    }

    @Override
    public final String toString() {
        return "StoryAudience(mode=" + this.mode + ", userIds=" + this.userIds + ")";
    }
}

/*
 * Holds two int counts, reached and missed, plus an asPosted flag, with equality, hashing and
 * toString over all three fields.
 */
package app.chat;

import app.util.DataUtils;
import app.hashing.HashCombiner;

public final class StoryChange {

    public final int reached;
    public final int missed;
    public final boolean asPosted;

    public StoryChange(int reached, int missed, boolean asPosted) {
        this.reached = reached;
        this.missed = missed;
        this.asPosted = asPosted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof StoryChange)) {
            return false;
        }

        StoryChange storyChange = (StoryChange) obj;
        if (this.reached != storyChange.reached) {
            return false;
        }

        if (this.missed != storyChange.missed) {
            return false;
        }

        return this.asPosted == storyChange.asPosted;
    }

    @Override
    public final int hashCode() {
        // Starts from Integer.hashCode(reached) * 31, lets HashCombiner.mixIntHash fold in missed
        // with multiplier 31, and adds Boolean.hashCode(asPosted), so it reads the same three
        // fields equals compares.
        return Boolean.hashCode(this.asPosted) + HashCombiner.mixIntHash(this.missed, Integer.hashCode(this.reached) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StoryChange(reached=");
        sb.append(this.reached);
        sb.append(", missed=");
        sb.append(this.missed);
        sb.append(", asPosted=");

        return DataUtils.finishString(sb, this.asPosted, ")");
    }
}

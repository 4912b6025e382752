/*
 * Pairs a list of user ids with an asPosted flag; equals, hashCode and toString cover both fields.
 */
package app.chat;

import java.util.List;

import app.util.DataUtils;

public final class StoryRecipients {

    public final List userIds;
    public final boolean asPosted;

    public StoryRecipients(List userIds, boolean asPosted) {
        this.userIds = userIds;
        this.asPosted = asPosted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof StoryRecipients)) {
            return false;
        }

        StoryRecipients storyRecipients = (StoryRecipients) obj;
        // List equality is element by element in order, so the same ids in another order are not
        // equal; a null userIds throws here.
        if (!this.userIds.equals(storyRecipients.userIds)) {
            return false;
        }
        return this.asPosted == storyRecipients.asPosted;
    }

    @Override
    public final int hashCode() {
        // Example: userIds hashing to h gives h*31 + 1231 when asPosted is true, or h*31 + 1237
        // when false.
        return Boolean.hashCode(this.asPosted) + (this.userIds.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StoryRecipients(userIds=");
        sb.append(this.userIds);
        sb.append(", asPosted=");
        return DataUtils.finishString(sb, this.asPosted, ")");
    }
}

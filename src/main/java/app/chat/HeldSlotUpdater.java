/*
 * Applied to a held Story, it returns a copy carrying the new body and edit time when the story
 * matches the captured sender and story id and is not newer than $live, otherwise null.
 */
package app.chat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.model.Story;

public final class HeldSlotUpdater implements Function1 {
    public final /* synthetic */ String $bodyB64;
    public final /* synthetic */ long $live;
    public final /* synthetic */ long $senderId;
    public final /* synthetic */ String $storyId;

    public HeldSlotUpdater(long j, long j2, String str, String str2) {
        this.$senderId = j;
        this.$storyId = str;
        this.$live = j2;
        this.$bodyB64 = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        Story story = (Story) obj;
        Intrinsics.checkNotNullParameter(story, "held");
        // A null return means the held story is left as it is; this happens for a different author
        // or story id.
        if (story.authorId != this.$senderId || !Intrinsics.areEqual(story.id, this.$storyId)) {
            return null;
        }
        Long l = story.editedAt;
        // A missing editedAt counts as 0. For example, editedAt 500 with $live 400 returns null,
        // while equal times still produce the copy.
        if ((l != null ? l.longValue() : 0) > this.$live) {
            return null;
        }
        return Story.copyStory(story, this.$bodyB64, false, Long.valueOf(this.$live), 6127);
    }
}

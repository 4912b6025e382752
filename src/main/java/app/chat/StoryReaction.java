package app.chat;

import app.model.Story;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The tap on a reaction under a story (StoryFlowRowContent). R8 merged it into StoryComposer as
 * its kind 9; it stands here on its own so the viewer does not wait on the composer. The
 * reaction already chosen is taken back (an empty reaction), any other is sent.
 */
public final class StoryReaction implements Function0 {
    public final MessengerViewModel viewModel;
    public final String currentId;
    public final String emoji;
    public final Story story;

    public StoryReaction(MessengerViewModel viewModel, String currentId, String emoji, Story story) {
        this.viewModel = viewModel;
        this.currentId = currentId;
        this.emoji = emoji;
        this.story = story;
    }

    @Override
    public final Object invoke() {
        this.viewModel.reactToStory(this.story, Intrinsics.areEqual(this.currentId, this.emoji) ? "" : this.emoji);
        return Unit.INSTANCE;
    }
}

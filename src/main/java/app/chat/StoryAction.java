package app.chat;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import app.model.Story;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Click handler for a story's actions; kind picks which action runs. */
public final class StoryAction implements Function0 {
    public final int kind;
    public final MessengerViewModel viewModel;
    public final Story story;
    public final MutableState dialogVisible;

    public StoryAction(MessengerViewModel viewModel, Story story, MutableState dialogVisible, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.story = story;
        this.dialogVisible = dialogVisible;
    }

    /**
     * Kinds 0 and 1 close the dialog before handing a task to BuildersKt.launch on the view model's scope.
     * Any other kind closes it last, after markStory returns.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    dialogVisible.setValue(Boolean.FALSE);
                    long storyId = this.story.authorId;
                    MessengerViewModel viewModel = this.viewModel;
                    // Only the author's id is captured (a mute is of the author's stories), so
                    // later changes to the Story object do not reach StoryIdTask.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new StoryIdTask(viewModel, storyId, null));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    dialogVisible.setValue(Boolean.FALSE);
                    MessengerViewModel viewModel = this.viewModel;
                    Story story = this.story;
                    Intrinsics.checkNotNullParameter(story, "story");
                    // Unlike kind 0, the whole Story is passed, and it must be non-null.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new StoryTask(viewModel, story, null));
                    return Unit.INSTANCE;
                }
            default:
                {
                    long storyId = this.story.authorId;
                    // markStory is always called with true here.
                    this.viewModel.markStory(storyId, true);
                    dialogVisible.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
        }
    }
}

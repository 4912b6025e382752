/*
 * Submits story text when invoked. Kind 0 launches RequestSendCoroutine and any other kind
 * launches UploadCoroutine, both in the view model's scope with the view model, the trimmed text
 * and the story. Each branch sets isSubmitting to false before launching.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import app.model.Story;

public final class StorySubmitAction implements Function0 {
    /**
     * kind 0 selects the reply path; every other value falls through to the upload path.
     */
    public final int kind;
    public final MessengerViewModel viewModel;
    public final Story story;
    public final MutableState isSubmitting;
    public final MutableState textState;

    public StorySubmitAction(MessengerViewModel chatViewModel, Story story, MutableState mutableState, MutableState mutableState2,
            int kind_) {
        this.kind = kind_;
        this.viewModel = chatViewModel;
        this.story = story;
        this.isSubmitting = mutableState;
        this.textState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Sends the trimmed text as a reply to the story
                this.isSubmitting.setValue(Boolean.FALSE);
                // Trimming strips leading and trailing whitespace, so a value of "  hi  " is sent
                // as "hi". textState must hold a String for the cast to succeed.
                String submission = StringsKt.trim((String) this.textState.getValue()).toString();
                MessengerViewModel viewModel_ = this.viewModel;
                Story story_ = this.story;
                // launch returns at once, so invoke finishes without waiting for the reply to be
                // sent.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel_), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestSendCoroutine(viewModel_, submission, story_, null));
                return Unit.INSTANCE;
            }
            default: {
                // Uploads the story with the trimmed text as caption
                this.isSubmitting.setValue(Boolean.FALSE);
                String caption = StringsKt.trim((String) this.textState.getValue()).toString();
                MessengerViewModel viewModel_ = this.viewModel;
                Story story = this.story;
                // invoke returns without waiting for the upload. The flag reset above has already
                // happened, whatever the upload's later outcome.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel_), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UploadCoroutine(viewModel_, caption, story, null));
                return Unit.INSTANCE;
            }
        }
    }
}

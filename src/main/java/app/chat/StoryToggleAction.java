/*
 * Click handler bound to a view model, a numeric id and a boolean MutableState, with its behaviour
 * picked by kind. Kinds 0 and 1 flip the state and start SessionNameUpdater in the view model
 * scope only when the state turns true. Kind 2 and the default set presence for the id and close
 * the state, and the default also reduces a ClearEvent before closing.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

public final class StoryToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MessengerViewModel viewModel;
    public final long storyId;
    public final MutableState state;

    public StoryToggleAction(MessengerViewModel chatViewModel, long storyId, MutableState mutableState, int kind) {
        this.kind = kind;
        this.viewModel = chatViewModel;
        this.storyId = storyId;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.state;
                // The state must hold a Boolean. The value is read again after the write, so the
                // launch follows the new value: false becoming true starts the update.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    MessengerViewModel chatViewModel = this.viewModel;
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SessionNameUpdater(chatViewModel, this.storyId, null));
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                MutableState mutableState2 = this.state;
                mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                if (((Boolean) mutableState2.getValue()).booleanValue()) {
                    MessengerViewModel chatViewModel2 = this.viewModel;
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SessionNameUpdater(chatViewModel2, this.storyId, null));
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                this.viewModel.setPresence(this.storyId, true);
                // Presence is set before the state is cleared. The state ends false even if it was
                // already false.
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.setPresence(this.storyId, true);
                this.viewModel.reduceState(new ClearEvent(0));
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Click action that launches a flag update for one chat entry in the view model's scope, then sets
 * shownState to false.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

public final class ResetFlagAction implements kotlin.jvm.functions.Function0 {

    public final MessengerViewModel viewModel;

    public final ChatEntry entry;

    public final Chat chat;

    public final boolean flagged;

    public final MutableState shownState;

    public ResetFlagAction(MessengerViewModel messengerViewModel, ChatEntry chatEntry, Chat chat, boolean z3, MutableState mutableState) {
        this.viewModel = messengerViewModel;
        this.entry = chatEntry;
        this.chat = chat;
        this.flagged = z3;
        this.shownState = mutableState;
    }

    @Override
    public final Object invoke() {
        // The launched coroutine gets the opposite of the current flag, so flagged true sends
        // false.
        boolean z3 = !this.flagged;
        MessengerViewModel messengerViewModel = this.viewModel;
        ChatEntry chatEntry = this.entry;
        Chat chat = this.chat;
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BridgeCoroutine(messengerViewModel, chatEntry, chat, z3, null));
        // Set right after launch, without waiting for the coroutine, so it changes even if the
        // update later fails.
        this.shownState.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}

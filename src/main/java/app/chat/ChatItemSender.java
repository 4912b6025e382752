/*
 * Turns a picked chat item into a background send. Each invoke call takes one argument and checks
 * that it is non-null. It then launches a coroutine in the MessengerViewModel's viewModelScope
 * that carries the view model, the Chat and the item, and sets expandedState to false. variant,
 * fixed at construction, decides how obj is cast: 0 for Event, 1 for NodeEntry, 2 for Sticker, and
 * any other value for Card. invoke returns Unit.INSTANCE without waiting for the launched job.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import app.messaging.NodeEntry;
import app.model.Card;
import app.model.Event;

/**
 * Used as a one-argument callback. The constructor takes the view model, chat, state and variant,
 * in an order different from the field order. A variant outside 0 to 2 selects the Card branch
 * instead of failing.
 */
public final class ChatItemSender implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final MessengerViewModel viewModel;
    public final Chat chat;
    public final MutableState expandedState;

    public ChatItemSender(MessengerViewModel chatViewModel, Chat chat, MutableState mutableState, int i) {
        this.variant = i;
        this.viewModel = chatViewModel;
        this.chat = chat;
        this.expandedState = mutableState;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // A ClassCastException results if obj does not match this variant's type. A null
                // obj passes the cast and is then rejected by checkNotNullParameter.
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(event, "event");
                MessengerViewModel viewModel = this.viewModel;
                Chat chat = this.chat;
                // chat is set at construction but is only checked here, so a null chat fails when
                // the callback fires, not when the object is built.
                Intrinsics.checkNotNullParameter(chat, "chat");
                // The job is handed to BuildersKt.launch first, and expandedState is cleared only
                // afterwards.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultHandlerJob(viewModel, chat, event, null));
                // launch returns without waiting for the job to finish, so expandedState becomes
                // false whether or not the job later succeeds.
                this.expandedState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                NodeEntry entry = (NodeEntry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                // This variant clears expandedState before handing its task to BuildersKt.launch. The other
                // variants clear it after.
                this.expandedState.setValue(Boolean.FALSE);
                MessengerViewModel viewModel2 = this.viewModel;
                Chat chat2 = this.chat;
                Intrinsics.checkNotNullParameter(chat2, "chat");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultDispatchTask(viewModel2, entry, chat2, null));
                return unit;
            case 2:
                Sticker sticker = (Sticker) obj;
                Intrinsics.checkNotNullParameter(sticker, "sticker");
                MessengerViewModel viewModel3 = this.viewModel;
                Chat chat3 = this.chat;
                Intrinsics.checkNotNullParameter(chat3, "chat");
                // Only the sticker's pack and id fields reach PublishResult, not the Sticker
                // object itself.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PublishResult(viewModel3, chat3, sticker.pack, sticker.id, null));
                this.expandedState.setValue(Boolean.FALSE);
                return unit;
            default:
                // Reached by variant 3 and by every other value outside 0 to 2.
                Card card = (Card) obj;
                Intrinsics.checkNotNullParameter(card, "card");
                MessengerViewModel viewModel4 = this.viewModel;
                Chat chat4 = this.chat;
                Intrinsics.checkNotNullParameter(chat4, "chat");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardSendJob(viewModel4, chat4, card, null));
                this.expandedState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}

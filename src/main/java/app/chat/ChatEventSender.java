/*
 * Turns a two-string callback into a coroutine launched on the view model's scope. The variant
 * fixed at construction picks the launched object: 0 builds an AnswerEventJob, 1 builds a
 * ValidateMoveJob, and any other value builds a ReachCheckCoroutine. Each of these gets the stored
 * view model, the stored chat and both strings.
 */
package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;


/**
 * Called as a Function2 with two Strings. The view model and chat are captured once, so every call
 * for one instance targets the same chat.
 */
public final class ChatEventSender implements Function2 {
    /**
     * Only 0 and 1 are matched; every other value, for example 2 or -1, takes the default branch.
     */
    public final /* synthetic */ int variant;
    public final /* synthetic */ MessengerViewModel viewModel;
    public final /* synthetic */ Chat chat;

    public /* synthetic */ ChatEventSender(MessengerViewModel messengerViewModel, Chat chat, int variant) {
        this.variant = variant;
        this.viewModel = messengerViewModel;
        this.chat = chat;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast before the switch, so a non-String argument throws
        // ClassCastException before any null check runs.
        String first = (String) obj;
        String second = (String) obj2;
        switch (this.variant) {
            case 0:
                // These checks throw with the parameter name before anything is launched, so a
                // null string never reaches a job.
                Intrinsics.checkNotNullParameter(first, "eventId");
                Intrinsics.checkNotNullParameter(second, "answer");
                MessengerViewModel messengerViewModel = this.viewModel;
                Chat chat = this.chat;
                // The chat is checked here at call time, not in the constructor, so a null chat
                // only fails when the callback fires.
                Intrinsics.checkNotNullParameter(chat, "chat");
                // Each branch hands a new job, built from this view model and chat, to BuildersKt.launch
                // and returns Unit.INSTANCE right after. The job's outcome is not seen here.
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnswerEventJob(messengerViewModel, chat, first, second, null));
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(first, "gameId");
                Intrinsics.checkNotNullParameter(second, "move");
                MessengerViewModel messengerViewModel2 = this.viewModel;
                Chat chat2 = this.chat;
                Intrinsics.checkNotNullParameter(chat2, "chat");
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValidateMoveJob(messengerViewModel2, chat2, first, second, null));
                return Unit.INSTANCE;
            // The same guard-then-launch order as the other branches; only the parameter names and
            // the launched class differ.
            default:
                Intrinsics.checkNotNullParameter(first, "gameId");
                Intrinsics.checkNotNullParameter(second, "ending");
                MessengerViewModel messengerViewModel3 = this.viewModel;
                Chat chat3 = this.chat;
                Intrinsics.checkNotNullParameter(chat3, "chat");
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReachCheckCoroutine(messengerViewModel3, chat3, first, second, null));
                return Unit.INSTANCE;
        }
    }
}

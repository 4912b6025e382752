/*
 * Sends a text when invoked. It starts a TimeoutAction coroutine in the view model's scope with
 * the text, limit and story id, then calls onDone and clears the sending flag.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SendTextAction implements Function0 {
    public final MessengerViewModel viewModel;
    public final long storyId;
    public final String text;
    public final int limit;
    public final Function0 onDone;
    public final MutableState isSending;

    public SendTextAction(MessengerViewModel viewModel, long storyId, String text_, int limit_,
            Function0<Unit> onDone_,
            MutableState sending) {
        this.viewModel = viewModel;
        this.storyId = storyId;
        this.text = text_;
        this.limit = limit_;
        this.onDone = onDone_;
        this.isSending = sending;
    }

    @Override
    public final Object invoke() {
        String request = this.text;

        MessengerViewModel chatViewModel2 = this.viewModel;
        // launch returns without waiting for the coroutine. So onDone and the reset of isSending
        // below run before the send finishes, whatever its outcome.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TimeoutAction(
                chatViewModel2, request, this.limit, this.storyId, null));

        this.onDone.invoke();
        this.isSending.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

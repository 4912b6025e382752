/*
 * Click callback that sends an emoji for a chat entry. invoke picks the text and reads the enabled
 * flag from shared state. It then starts a MessageSendWorker coroutine in the view model's scope
 * and finally closes the sending state.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import java.util.List;

public final class EmojiSendAction implements Function0 {
    public final MessengerViewModel viewModel;
    public final boolean clearEmoji;
    public final String emoji;
    public final ChatEntry message;
    public final Chat chat;
    public final MutableState enabledState;
    public final MutableState sendingState;

    public EmojiSendAction(MessengerViewModel viewModel, boolean clearEmoji, String emoji, ChatEntry message, Chat chat, MutableState enabledState, MutableState sendingState) {
        this.viewModel = viewModel;
        this.clearEmoji = clearEmoji;
        this.emoji = emoji;
        this.message = message;
        this.chat = chat;
        this.enabledState = enabledState;
        this.sendingState = sendingState;
    }

    @Override
    public final Object invoke() {
        // With clearEmoji an empty string is sent instead of the emoji, and it still goes through
        // the same worker.
        String emojiText = this.clearEmoji ? "" : this.emoji;
        boolean isEnabled = ((Boolean) this.enabledState.getValue()).booleanValue();
        MessengerViewModel viewModel = this.viewModel;
        ChatEntry message = this.message;
        Chat chat = this.chat;
        Intrinsics.checkNotNullParameter(emojiText, "emoji");
        Intrinsics.checkNotNullParameter(chat, "chat");
        // launch returns at once. The worker runs later in viewModelScope and is cancelled along
        // with the view model.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageSendWorker(viewModel, message, chat, emojiText, isEnabled, null));
        MutableState sendingState = this.sendingState;
        // Set to false right after the launch, without waiting for the send to finish or succeed.
        sendingState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

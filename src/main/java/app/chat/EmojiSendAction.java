package app.chat;

import java.util.List;

public final class EmojiSendAction implements m2.a_2 {
    public final MessengerViewModel viewModel;
    public final boolean clearEmoji;
    public final String emoji;
    public final ChatRepository repository;
    public final Chat chat;
    public final U.Y_2 enabledState;
    public final U.Y_2 sendingState;

    public EmojiSendAction(MessengerViewModel viewModel, boolean clearEmoji, String emoji, ChatRepository repository, Chat chat, U.Y_2 enabledState, U.Y_2 sendingState) {
        this.viewModel = viewModel;
        this.clearEmoji = clearEmoji;
        this.emoji = emoji;
        this.repository = repository;
        this.chat = chat;
        this.enabledState = enabledState;
        this.sendingState = sendingState;
    }

    @Override
    public final Object a() {
        // clearEmoji sends an empty string instead of the emoji.
        String emojiText = this.clearEmoji ? "" : this.emoji;
        // enabledState is read once here, so the worker gets the value from the moment of the
        // click, not from later changes.
        boolean isEnabled = ((Boolean) this.enabledState.getValue()).booleanValue();
        MessengerViewModel viewModel = this.viewModel;
        ChatRepository repository = this.repository;
        Chat chat = this.chat;
        n2.j_2.e(emojiText, "emoji");
        n2.j_2.e(chat, "chat");
        // The send is launched as a separate job. sendingState is set to false right after
        // launching, not when the send completes.
        w2.v_2.q(androidx.lifecycle.S_2.h(viewModel), null, null, new MessageSendWorker(viewModel, repository, chat, emojiText, isEnabled, null), 3);
        U.Y_2 sendingState = this.sendingState;
        List emojis = EmojiPicker.emojis;
        sendingState.setValue(Boolean.FALSE);
        return Z1.o_2.a;
    }
}

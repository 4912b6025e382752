package app.chat;

import app.messaging.NodeEntry;
import app.model.Card;
import app.model.Event;

/**
 * One handler for four kinds of input, chosen by variant. Each case casts obj to its own type, so
 * a mismatched argument throws ClassCastException. Every path sets expandedState to false and
 * returns unit.
 */
public final class ChatEventHandler2 implements m2.c_2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final ChatViewModel viewModel;
    public final Chat chat;
    public final U.Y_2 expandedState;

    public ChatEventHandler2(ChatViewModel chatViewModel, Chat chat, U.Y_2 mutableState, int i) {
        this.variant = i;
        this.viewModel = chatViewModel;
        this.chat = chat;
        this.expandedState = mutableState;
    }

    @Override // m2.c_2
    public final Object h(Object obj) {
        Z1.o_2 unit = Z1.o_2.a;
        switch (this.variant) {
            case 0:
                Event event = (Event) obj;
                n2.j_2.e(event, "event");
                ChatViewModel viewModel = this.viewModel;
                Chat chat = this.chat;
                n2.j_2.e(chat, "chat");
                // The job is handed to w2.v_2.q first, and expandedState is cleared only
                // afterwards.
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel), null, null, new ResultHandlerJob(viewModel, chat, event, null), 3);
                this.expandedState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                NodeEntry entry = (NodeEntry) obj;
                n2.j_2.e(entry, "entry");
                // This variant clears expandedState before handing its task to w2.v_2.q. The other
                // variants clear it after.
                this.expandedState.setValue(Boolean.FALSE);
                ChatViewModel viewModel2 = this.viewModel;
                Chat chat2 = this.chat;
                n2.j_2.e(chat2, "chat");
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel2), null, null, new ResultDispatchTask(viewModel2, entry, chat2, null), 3);
                return unit;
            case 2:
                Sticker sticker = (Sticker) obj;
                n2.j_2.e(sticker, "sticker");
                ChatViewModel viewModel3 = this.viewModel;
                Chat chat3 = this.chat;
                n2.j_2.e(chat3, "chat");
                // Only the sticker's pack and id are passed on, not the Sticker object itself.
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel3), null, null, new PublishResult(viewModel3, chat3, sticker.pack, sticker.id, null), 3);
                this.expandedState.setValue(Boolean.FALSE);
                return unit;
            // Any variant other than 0, 1 or 2, including a negative one, treats obj as a Card.
            default:
                Card card = (Card) obj;
                n2.j_2.e(card, "card");
                ChatViewModel viewModel4 = this.viewModel;
                Chat chat4 = this.chat;
                n2.j_2.e(chat4, "chat");
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel4), null, null, new CardSendJob(viewModel4, chat4, card, null), 3);
                this.expandedState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}

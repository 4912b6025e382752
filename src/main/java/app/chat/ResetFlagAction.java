package app.chat;

/**
 * Click action that starts BridgeCoroutine for this entry and chat, then hides the shown state.
 */
public final class ResetFlagAction implements m2.a_2 {

    public final MessengerViewModel viewModel;

    public final ChatEntry entry;

    public final Chat chat;

    public final boolean flagged;

    public final U.Y_2 shownState;

    public ResetFlagAction(MessengerViewModel messengerViewModel, ChatEntry chatEntry, Chat chat, boolean z3, U.Y_2 mutableState) {
        this.viewModel = messengerViewModel;
        this.entry = chatEntry;
        this.chat = chat;
        this.flagged = z3;
        this.shownState = mutableState;
    }

    @Override
    public final Object a() {
        // Passes the opposite of flagged, so each click toggles the flag.
        boolean z3 = !this.flagged;
        MessengerViewModel messengerViewModel = this.viewModel;
        ChatEntry chatEntry = this.entry;
        Chat chat = this.chat;
        w2.v_2.q(androidx.lifecycle.S_2.h(messengerViewModel), null, null, new BridgeCoroutine(messengerViewModel, chatEntry, chat, z3, null), 3);
        // Hidden at once, without waiting for the launched work to finish.
        this.shownState.setValue(Boolean.FALSE);
        return Z1.o_2.a;
    }
}

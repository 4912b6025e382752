package app.chat;

/**
 * One action class serves several callbacks, and kind selects the behaviour. Kinds 0 and 1 behave
 * identically.
 */
public final class StoryToggleAction implements m2.a_2 {
    public final int kind;
    public final ChatViewModel viewModel;
    public final long storyId;
    public final U.Y_2 state;

    public StoryToggleAction(ChatViewModel chatViewModel, long storyId, U.Y_2 mutableState, int kind) {
        this.kind = kind;
        this.viewModel = chatViewModel;
        this.storyId = storyId;
        this.state = mutableState;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                U.Y_2 mutableState = this.state;
                // The flag is flipped first. The session-name update is launched only when the new
                // value is true, so turning it off starts nothing.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    ChatViewModel chatViewModel = this.viewModel;
                    w2.v_2.q(androidx.lifecycle.S_2.h(chatViewModel), null, null, new SessionNameUpdater(chatViewModel, this.storyId, null), 3);
                }
                return Z1.o_2.a;
            case 1:
                U.Y_2 mutableState2 = this.state;
                mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                if (((Boolean) mutableState2.getValue()).booleanValue()) {
                    ChatViewModel chatViewModel2 = this.viewModel;
                    w2.v_2.q(androidx.lifecycle.S_2.h(chatViewModel2), null, null, new SessionNameUpdater(chatViewModel2, this.storyId, null), 3);
                }
                return Z1.o_2.a;
            case 2:
                this.viewModel.setPresence(this.storyId, true);
                this.state.setValue(Boolean.FALSE);
                return Z1.o_2.a;
            // Any kind above 2 also dispatches a ClearEvent before resetting the flag.
            default:
                this.viewModel.setPresence(this.storyId, true);
                this.viewModel.reduceState(new ClearEvent(0));
                this.state.setValue(Boolean.FALSE);
                return Z1.o_2.a;
        }
    }
}

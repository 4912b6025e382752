package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A tap that opens a prompt by setting its flag. Only the kinds StoryFlowRowContent builds are in
 * the build: 20 opens the story's reply, 21 its mute confirm, 22 its report.
 */
public final class ActionUpdateName implements Function0 {
    public final MutableState state;
    public final int kind;

    public ActionUpdateName(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 20, 21 and 22 all show their prompt.
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

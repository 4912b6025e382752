/*
 * Composable content for a TextButton tagged "poll-ask", enabled by $voteEnabled. Its click runs a
 * remembered StateAction built from the view model, thread, options, vote callback and vote state.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.ButtonKt;
import app.messaging.Group;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import java.util.ArrayList;
import androidx.compose.ui.platform.TestTagKt;

public final class PollAskContent implements Function2 {
    public final MessengerViewModel $vm;
    public final Group $thread;
    public final ArrayList $options;
    public final Function0 $onVote;
    public final boolean $voteEnabled;
    public final MutableState $vote$delegate;

    public PollAskContent(MessengerViewModel messengerViewModel, Group group, ArrayList list, Function0 function0, boolean voteEnabled, MutableState mutableState) {
        this.$vm = messengerViewModel;
        this.$thread = group;
        this.$options = list;
        this.$onVote = function0;
        this.$voteEnabled = voteEnabled;
        this.$vote$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body renders unless Compose reports that the call may be skipped.
        if ((((Integer) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            Modifier modifier = TestTagKt.testTag(Modifier.Companion, "poll-ask");
            // Using | rather than || means each of the four inputs is compared and recorded on
            // every pass, which short-circuiting would skip.
            boolean changed = composer.changedInstance(this.$vm) | composer.changedInstance(this.$thread) | composer.changedInstance(this.$options) | composer.changed(this.$onVote);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                // $vote$delegate is not among the checked inputs, so a new state object alone does
                // not rebuild the action.
                remembered = new StateAction(this.$vm, this.$thread, this.$options, this.$onVote, this.$vote$delegate);
                composer.updateRememberedValue(remembered);
            }
            // The label is a shared constant from ContactScreens; only the enabled flag and the
            // click action vary.
            ButtonKt.TextButton((Function0) remembered, modifier, this.$voteEnabled, null, null, null, null, null, null, ContactScreens.pollAskButtonLabel, composer, 805306416, 504);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/*
 * A Compose restart function: each time its scope recomposes, it calls CallPanels.LabeledRow again
 * with the chat id, kind, text, dismiss callback and actions captured at construction. It ignores
 * the second argument and always returns Unit.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Re-runs the labeled row composable when its scope recomposes. */
public final class ScreenRecomposer implements Function2 {
    public final String chatId;
    public final String kind;
    public final String what;
    public final Function0 onDismiss;
    public final Function2 actions;
    /**
     * Flags saved from the original call. changed is adjusted before reuse, while changed1 is
     * passed on unchanged.
     */
    public final int changed;
    public final int changed1;

    public ScreenRecomposer(String chatId, String kind, String what, Function0 onDismiss, Function2 actions, int changed, int changed1) {
        this.chatId = chatId;
        this.kind = kind;
        this.what = what;
        this.onDismiss = onDismiss;
        this.actions = actions;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // The low bit is set on changed before it goes through updateChangedFlags, and the result
        // is what LabeledRow receives.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function2 actions = this.actions;
        int changed1 = this.changed1;
        CallPanels.LabeledRow(chatId, kind, what, onDismiss, actions, composer, changedFlags, changed1);
        return Unit.INSTANCE;
    }
}

package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A message line's actions menu shown or not (ThreadListItemRenderer): kinds 0 (a long press on
 * the line) and 1 (renderMessage's own) open it, kind 2 (the menu dismissed) closes it.
 */
public final class SetFlagAction implements Function0 {
    public final int kind;
    public final MutableState flag;

    public SetFlagAction(MutableState flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Only kind 2 closes; any other kind opens.
        this.flag.setValue(Boolean.valueOf(this.kind != 2));
        return Unit.INSTANCE;
    }
}

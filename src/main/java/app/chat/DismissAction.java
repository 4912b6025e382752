package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A menu item's callback that closes its menu and opens what the item names. Kind 14 (the text
 * item of StoryOptionsContent's new-story menu): the menu closes and the text story composer
 * opens. Kind 1 (ReportPersonMenu's report row) is handed the report dialog's flag first and the
 * menu's second: the menu closes and the report dialog opens.
 */
public final class DismissAction implements Function0 {
    public final int kind;
    public final MutableState expanded;
    public final MutableState target;

    public DismissAction(int kind, MutableState expanded, MutableState target) {
        this.kind = kind;
        this.expanded = expanded;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            this.target.setValue(Boolean.FALSE);
            this.expanded.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }
        // Kind 14: the menu goes first, then the composer shows.
        this.expanded.setValue(Boolean.FALSE);
        this.target.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

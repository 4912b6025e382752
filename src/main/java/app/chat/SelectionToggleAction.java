package app.chat;

import androidx.compose.runtime.MutableState;
import app.messaging.Buddy;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A lost R8 lambda group of click callbacks: a contact's row in an audience list ticked or
 * unticked. Kind 3 is the photo story composer's row (StoryComposer), kind 4 the story set's
 * (StorySettingsScreen 3); both put the contact's user id into the chosen set held in [selection],
 * or take it out when it was there.
 */
public final class SelectionToggleAction implements Function0 {
    public final MutableState selection;
    public final Buddy buddy;
    public final int kind;

    public SelectionToggleAction(MutableState selection, Buddy buddy, int kind) {
        this.selection = selection;
        this.buddy = buddy;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Set chosen = (Set) this.selection.getValue();
        // The ids are held boxed as Long, as the rows look them up.
        Long id = Long.valueOf(this.buddy.userId);
        this.selection.setValue(chosen.contains(id) ? kotlin.collections.SetsKt.minus(chosen, id) : kotlin.collections.SetsKt.plus(chosen, id));
        return Unit.INSTANCE;
    }
}

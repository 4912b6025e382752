package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A lost R8 lambda group: a tap that picks its value. Kind 1 is a card design in the new card's
 * row (CardListContent): the design becomes the picked one.
 */
public final class SelectValueAction implements Function0 {
    public final Object value;
    public final int kind;
    public final MutableState selected;

    public SelectValueAction(Object value, int kind, MutableState selected) {
        this.value = value;
        this.kind = kind;
        this.selected = selected;
    }

    @Override
    public final Object invoke() {
        this.selected.setValue(this.value);
        return Unit.INSTANCE;
    }
}

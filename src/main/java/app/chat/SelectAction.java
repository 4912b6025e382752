package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The open chat header's contact row tapped (ChatLambda 2, kind 0): onSelect is told, with no value. */
public final class SelectAction implements Function0 {
    public final int kind;
    public final Function1 onSelect;

    public SelectAction(int kind, Function1 onSelect) {
        this.kind = kind;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(null);
        return Unit.INSTANCE;
    }
}

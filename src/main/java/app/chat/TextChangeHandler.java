package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A text field's onValueChange: the typed text goes into the field's state. Kind 16 is the web
 * search's query (WebSearchBar), kind 20 the poll editor's question (ComposableLambda 12).
 */
public final class TextChangeHandler implements Function1 {
    public final int kind;
    public final MutableState state;

    public TextChangeHandler(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object text) {
        Intrinsics.checkNotNullParameter((String) text, "it");
        this.state.setValue(text);
        return Unit.INSTANCE;
    }
}

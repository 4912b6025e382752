package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A lost R8 lambda group: a text field's change written into its state. Kinds 0, 1 and 2 are the
 * new card's to, message and from fields (SealedCardContent).
 */
public final class TextValueSetter implements Function1 {
    public final MutableState state;
    public final int kind;

    public TextValueSetter(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        String text = (String) obj;
        Intrinsics.checkNotNullParameter(text, "it");
        this.state.setValue(text);
        return Unit.INSTANCE;
    }
}

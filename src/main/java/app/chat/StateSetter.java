/*
 * Setter callback that writes the value it receives into one captured MutableState. Mode 0 expects
 * a Card and any other mode a String. A null argument fails the parameter check before the write
 * happens.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import app.model.Card;

import java.util.List;

public final class StateSetter implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final MutableState $pendingCard$delegate;

    public StateSetter(MutableState mutableState, int mode) {
        this.mode = mode;
        this.$pendingCard$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState state = this.$pendingCard$delegate;
        switch (mode) {
            case 0:
                {
                    Card card = (Card) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(card, "it");
                    // The state must accept the type that belongs to the mode: a Card here and a
                    // String in the other branch. Both branches return Unit.
                    state.setValue(card);
                    return unit;
                }
            default:
                {
                    String text = (String) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    state.setValue(text);
                    return unit;
                }
        }
    }
}

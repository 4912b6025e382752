package app.chat;

import app.model.Card;

import java.util.List;

/**
 * Writes the callback value straight into one state holder. Mode 0 expects a Card and any other
 * mode a String; a value of the other type fails the cast.
 */
public final class StateSetter implements m2.c_2 {
    public final int mode;
    public final U.Y_2 $pendingCard$delegate;

    public StateSetter(U.Y_2 mutableState, int mode) {
        this.mode = mode;
        this.$pendingCard$delegate = mutableState;
    }

    @Override
    public final Object h(Object obj) {
        Z1.o_2 unit = Z1.o_2.a;
        U.Y_2 state = this.$pendingCard$delegate;
        switch (mode) {
            case 0:
                {
                    Card card = (Card) obj;
                    n2.j_2.e(card, "it");
                    List presets = AddContactScreen.presets;
                    state.setValue(card);
                    return unit;
                }
            default:
                {
                    String text = (String) obj;
                    n2.j_2.e(text, "it");
                    List presets = AddContactScreen.presets;
                    state.setValue(text);
                    return unit;
                }
        }
    }
}

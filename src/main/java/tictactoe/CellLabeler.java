package tictactoe;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

/**
 * One function class for three jobs, picked by [kind]: kinds 0 and 1 render a cell of row [index]
 * of an 8-wide or a 3-wide board as "x", "o" or "-"; any other kind stores the given text at
 * [index] of a list held in state.
 */
public final class CellLabeler implements Function1 {

    public final int kind;
    public final Object source;
    public final int index;

    /**
     * The argument order is index, kind, source, which differs from the field order.
     */
    public CellLabeler(final int index, int kind, Object source) {
        super();
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(final Object p1) {
        // source must be the type that kind expects, or the cast throws ClassCastException.
        switch (kind) {
            case 0: {
                // p1 is a column within row index, and a null p1 fails when unboxed.
                final int file = (Integer) p1;
                // For example, row 2, column 3 of the 8-wide board is cell 19.
                final int old = this.index * 8;
                switch (((EightColumnPosition) this.source).cells[old + file]) {
                    case -1: {
                        return "o";
                    }
                    case 1: {
                        return "x";
                    }
                    default: {
                        return "-";
                    }
                }
            }
            case 1: {
                final int file = (Integer) p1;
                // For example, row 1, column 2 of the 3-wide board is cell 5.
                switch (((TicTacToePosition) this.source).cells[this.index * 3 + file]) {
                    case -1: {
                        return "o";
                    }
                    case 1: {
                        return "x";
                    }
                    default: {
                        return "-";
                    }
                }
            }
            // Here p1 must be a String, and the call returns Unit rather than a label.
            default: {
                final String text = (String) p1;
                Intrinsics.checkNotNullParameter(text, "text");
                final MutableState state = (MutableState) this.source;
                final List values = CollectionsKt.toMutableList((Collection) state.getValue());
                values.set(this.index, text);
                state.setValue(values);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Wraps a list of moves in a value object whose equality, hash and text all come from the list, so
 * two instances holding equal lists are equal.
 */
package app.chat;

import java.util.ArrayList;

public final class ChooseMoves {
    /**
     * Stored as given, not copied, so later changes to that list change this object's equality and
     * hash.
     */
    public final ArrayList moves;

    public ChooseMoves(ArrayList arrayList) {
        this.moves = arrayList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChooseMoves)) {
            return false;
        }
        return this.moves.equals(((ChooseMoves) other).moves);
    }

    @Override
    public final int hashCode() {
        return this.moves.hashCode();
    }

    @Override
    public final String toString() {
        return "Choose(moves=" + this.moves + ")";
    }
}

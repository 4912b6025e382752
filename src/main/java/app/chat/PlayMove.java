/*
 * Immutable wrapper around one non-null move string, equal to and hashed by that string alone; its
 * text form starts with "Play(move=".
 */
package app.chat;

import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PlayMove {
    public final String move;

    public PlayMove(String move) {
        Intrinsics.checkNotNullParameter(move, "move");
        this.move = move;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof PlayMove) && Intrinsics.areEqual(this.move, ((PlayMove) obj).move));
    }

    public final int hashCode() {
        return this.move.hashCode();
    }

    public final String toString() {
        return DataUtils.finishString(new StringBuilder("Play(move="), this.move, ")");
    }
}

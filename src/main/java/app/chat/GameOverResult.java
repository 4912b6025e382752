/*
 * Immutable value for a finished game: from value, game type and an optional result text. The from
 * value doubles as the timestamp, and equality covers all three fields.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import tictactoe.GameType;

public final class GameOverResult implements Timed {

    public final long from;
    public final GameType type;
    public final String result;

    public GameOverResult(long from, GameType type, String result) {
        // A null type is rejected here; the result text may still be null.
        Intrinsics.checkNotNullParameter(type, "type");
        this.from = from;
        // The type is compared by reference in equals.
        this.type = type;
        this.result = result;
    }

    @Override
    public long getTimestamp() {
        return this.from;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GameOverResult)) {
            return false;
        }
        GameOverResult gameOver = (GameOverResult) other;
        // equals compares result through Intrinsics.areEqual, and hashCode treats a null result as 0,
        // so a null result hashes consistently.
        return this.from == gameOver.from && this.type == gameOver.type && Intrinsics.areEqual(this.result, gameOver.result);
    }

    @Override
    public int hashCode() {
        // The fields are folded in order from, type, result, each earlier hash multiplied by 31;
        // for example a from hash of 1, a type hash of 2 and a null result give (2 + 31) * 31 =
        // 1023.
        return (this.result == null ? 0 : this.result.hashCode()) + (this.type.hashCode() + Long.hashCode(this.from) * 31) * 31;
    }

    @Override
    public String toString() {
        return "GameOver(from=" + this.from + ", type=" + this.type + ", result=" + this.result + ')';
    }
}

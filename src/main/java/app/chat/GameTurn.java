/*
 * Immutable value that pairs a timestamp with a GameType. It exposes the timestamp through Timed
 * and compares, hashes and prints by both fields.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import tictactoe.GameType;

public final class GameTurn implements Timed {
    public final long from;

    public final GameType type;

    public GameTurn(long from, GameType type) {
        // A null type throws here, before any field is set.
        Intrinsics.checkNotNullParameter(type, "type");
        this.from = from;
        this.type = type;
    }

    @Override
    public final long getTimestamp() {
        return this.from;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GameTurn)) return false;
        GameTurn that = (GameTurn) other;
        return this.from == that.from && this.type == that.type;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal turns always hash alike.
        return type.hashCode() + Long.hashCode(from) * 31;
    }

    @Override
    public final String toString() {
        return "GameTurn(from=" + from + ", type=" + type + ")";
    }
}

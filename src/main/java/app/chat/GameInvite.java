/*
 * Immutable value for a game invitation that reports its from field as the timestamp. Two invites
 * are equal when the from value and the game type are the same.
 */
package app.chat;

import tictactoe.GameType;

public final class GameInvite implements Timed {

    public final long from;
    public final GameType type;

    public GameInvite(long from, GameType gameType) {
        this.from = from;
        this.type = gameType;
    }

    /**
     * The from value also serves as the timestamp used to order Timed entries.
     */
    @Override
    public long getTimestamp() {
        return this.from;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GameInvite)) {
            return false;
        }
        GameInvite gameInvite = (GameInvite) other;
        // The type is compared by reference.
        return this.from == gameInvite.from && this.type == gameInvite.type;
    }

    @Override
    public int hashCode() {
        // The from value's hash is multiplied by 31 and the type's hash added, the same fields
        // equals compares.
        return this.type.hashCode() + Long.hashCode(this.from) * 31;
    }

    @Override
    public String toString() {
        return "GameInvite(from=" + this.from + ", type=" + this.type + ')';
    }
}

/*
 * Describes a move as three ints: the from and to points plus a promotion code. Equality needs all
 * three to match, and the hash is built from the same three, so equal moves hash alike and can
 * serve as set or map keys.
 */
package tictactoe;

import app.fragment.Strings;

import app.hashing.HashCombiner;

/**
 * One move: from [from] to [to].
 *
 * @property promotion The promotion code of the move
 */
public final class Move {

    public final int from;
    public final int to;
    public final int promotion;

    public Move(final int from, final int to, final int promotion) {
        super();
        this.from = from;
        this.to = to;
        this.promotion = promotion;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof Move)) {
            return false;
        } else {
            final Move of2 = (Move) of;
            if (this.from != of2.from) {
                return false;
            } else if (this.to != of2.to) {
                return false;
            } else {
                return this.promotion == of2.promotion;
            }
        }
    }

    @Override
    public final String toString() {
        return Strings.appendIntAndClose(new StringBuilder("Move(from=").append(this.from).append(", to=").append(this.to).append(", promotion="), this.promotion, ")");
    }

    @Override
    public final int hashCode() {
        // The from hash times 31 goes with to into HashCombiner.combine, and the promotion hash
        // (the int itself) is added to that result.
        return Integer.hashCode(this.promotion) + HashCombiner.combine(this.to, Integer.hashCode(this.from) * 31, 31);
    }
}

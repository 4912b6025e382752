/*
 * Result of an accepted move, carrying the position that follows it; TicTacToePosition.applyMove
 * returns one holding the marked copy of the board with the other side to move.
 */
package tictactoe;

import kotlin.jvm.internal.Intrinsics;

public final class MoveApplied implements MoveResult {

    public final Position position;

    public MoveApplied(final Position position) {
        super();
        this.position = position;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof MoveApplied)) {
            return false;
        } else {
            final MoveApplied of2 = (MoveApplied) of;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
            // results match when their positions are equal by value.
            return Intrinsics.areEqual(this.position, of2.position);
        }
    }

    @Override
    public final String toString() {
        return "Applied(position=" + this.position + ')';
    }

    @Override
    public final int hashCode() {
        return (this.position.hashCode());
    }

}

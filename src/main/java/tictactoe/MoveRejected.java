/*
 * Result of a move that was not applied. TicTacToePosition.applyMove gives MALFORMED for text that
 * is not one digit from 1 to 9, and ILLEGAL for a digit naming a taken cell or any digit once the
 * game is won.
 */
package tictactoe;

public final class MoveRejected implements MoveResult {

    public final RejectReason error;

    public MoveRejected(final RejectReason error) {
        super();
        this.error = error;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof MoveRejected)) {
            return false;
        } else {
            final MoveRejected of2 = (MoveRejected) of;
            return this.error == of2.error;
        }
    }

    @Override
    public final String toString() {
        return "Rejected(error=" + this.error + ')';
    }

    @Override
    public final int hashCode() {
        return (this.error.hashCode());
    }

}

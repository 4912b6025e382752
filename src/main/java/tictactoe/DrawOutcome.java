/*
 * Reports a drawn game as a GameOutcome that carries only its DrawReason, such as FULL_BOARD from
 * TicTacToePosition.outcome when no cell is empty and no line is won.
 */
package tictactoe;

public final class DrawOutcome implements GameOutcome {

    public final DrawReason reason;

    public DrawOutcome(final DrawReason reason) {
        super();
        this.reason = reason;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof DrawOutcome)) {
            return false;
        } else {
            final DrawOutcome of2 = (DrawOutcome) of;
            // Reasons are enum constants, so comparing them by identity gives the same answer as
            // equals.
            return this.reason == of2.reason;
        }
    }

    @Override
    public final String toString() {
        return "Draw(reason=" + this.reason + ')';
    }

    @Override
    public final int hashCode() {
        return (this.reason.hashCode());
    }
}

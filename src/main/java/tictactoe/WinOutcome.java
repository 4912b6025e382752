/*
 * Reports a won game as the winning side plus a WinReason; TicTacToePosition.outcome gives
 * THREE_IN_A_ROW with the side whose mark fills a line.
 */
package tictactoe;

public final class WinOutcome implements GameOutcome {

    public final Side side;
    public final WinReason reason;

    public WinOutcome(final Side side, final WinReason reason) {
        super();
        this.side = side;
        this.reason = reason;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof WinOutcome)) {
            return false;
        } else {
            final WinOutcome of2 = (WinOutcome) of;
            // Side and reason are enums, so identity comparison is enough for both.
            if (this.side != of2.side) {
                return false;
            } else {
                return this.reason == of2.reason;
            }
        }
    }

    @Override
    public final String toString() {
        return "Win(side=" + this.side + ", reason=" + this.reason + ')';
    }

    @Override
    public final int hashCode() {
        // The reason hash plus the side hash times 31, over the two fields that equals checks.
        return (this.reason.hashCode() + this.side.hashCode() * 31);
    }
}

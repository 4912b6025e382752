package tictactoe;

/**
 * Replay stopped at a move the position rejected.
 *
 * @property ply Index of the move that failed
 * @property error Why the position rejected that move
 */
public final class ReplayFailure implements ReplayOutcome {

    public final int ply;
    public final RejectReason error;

    public ReplayFailure(final int ply, final RejectReason error) {
        super();
        this.ply = ply;
        this.error = error;
    }

    /**
     * Both ply and error count, so the same reason at another ply is a different failure.
     */
    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof ReplayFailure)) {
            return false;
        } else {
            final ReplayFailure of2 = (ReplayFailure) of;
            if (this.ply != of2.ply) {
                return false;
            } else {
                return this.error == of2.error;
            }
        }
    }

    @Override
    public final String toString() {
        return "Failed(ply=" + this.ply + ", error=" + this.error + ')';
    }

    @Override
    public final int hashCode() {
        // The hash is error hash + 31 * ply, using the same fields as equals.
        return (this.error.hashCode() + Integer.hashCode(this.ply) * 31);
    }

}

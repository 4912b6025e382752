/*
 * Replay outcome that carries a resulting position; the constructor refuses a null position.
 */
package tictactoe;

import kotlin.jvm.internal.Intrinsics;

public final class ReplayReplayed implements ReplayOutcome {

    public final Position position;

    public ReplayReplayed(final Position position) {
        super();
        // checkNotNullParameter throws when position is null, so hashCode below can always call
        // position.hashCode.
        Intrinsics.checkNotNullParameter(position, "position");
        this.position = position;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof ReplayReplayed)) {
            return false;
        } else {
            final ReplayReplayed of2 = (ReplayReplayed) of;
            return Intrinsics.areEqual(this.position, of2.position);
        }
    }

    @Override
    public final String toString() {
        return "Replayed(position=" + this.position + ')';
    }

    @Override
    public final int hashCode() {
        return (this.position.hashCode());
    }

}

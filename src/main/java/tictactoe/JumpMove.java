/*
 * Describes a move by the list of points it passes through plus a flag for whether it captures.
 * Two moves are equal only when their path lists are equal element by element and their flags
 * match, and the hash reads the same two fields.
 */
package tictactoe;

import app.util.DataUtils;

import java.util.List;

/**
 * One move given by the path it takes.
 *
 * @property captures Whether the move captures
 */
public final class JumpMove {

    public final List path;
    public final boolean captures;

    public JumpMove(final List path, final boolean captures) {
        super();
        this.path = path;
        this.captures = captures;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof JumpMove)) {
            return false;
        } else {
            final JumpMove of2 = (JumpMove) of;
            if (!this.path.equals(of2.path)) {
                return false;
            } else {
                return this.captures == of2.captures;
            }
        }
    }

    @Override
    public final String toString() {
        return DataUtils.finishString(new StringBuilder("Move(path=").append(this.path).append(", captures="), this.captures, ")");
    }

    @Override
    public final int hashCode() {
        // The path hash times 31 plus the flag's Boolean hash, built over the same two fields that
        // equals compares.
        return (Boolean.hashCode(this.captures) + this.path.hashCode() * 31);
    }
}

/*
 * Snapshot of a board as a cell array, the side to move and two move counters. Equality and hash
 * read the array's contents through Arrays, so equal snapshots match even as separate arrays.
 */
package tictactoe;

import java.util.Arrays;

/** A board's cells, the side to move and two move counters. */
public final class SearchState {
    public final int[] cells;
    public final Side side;
    public final int plies;
    public final int halfMoves;

    public SearchState(final int[] cells, final Side side, final int plies, final int halfMoves) {
        super();
        this.cells = cells;
        this.side = side;
        this.plies = plies;
        this.halfMoves = halfMoves;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof SearchState) {
            final SearchState ss = (SearchState) obj;
            // The cheap side and counter checks run before Arrays.equals, which walks the whole
            // array.
            return this.side == ss.side && this.plies == ss.plies && this.halfMoves == ss.halfMoves && Arrays.equals(this.cells, ss.cells);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by multiplying the running value by 31: the side hash plus the
        // cells hash times 31, then plies, then halfMoves.
        return (((this.side.hashCode() + Arrays.hashCode(this.cells) * 31) * 31 + this.plies) * 31 + this.halfMoves);
    }
}

/*
 * Pairs a cell array with the side to move to form a value key; equals and hashCode read the
 * array's contents through Arrays, not its identity, so two keys with equal cells and side match.
 */
package tictactoe;

import java.util.Arrays;

/** A board's cells plus the side to move. */
public final class PositionKey {
    public final int[] cells;
    public final Side side;

    public PositionKey(final int[] cells, final Side side) {
        super();
        // The array is kept by reference, so changing its contents later changes this key's hash.
        this.cells = cells;
        this.side = side;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof PositionKey) {
            final PositionKey pk = (PositionKey) obj;
            return this.side == pk.side && Arrays.equals(this.cells, pk.cells);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.side.hashCode() + Arrays.hashCode(this.cells) * 31;
    }
}

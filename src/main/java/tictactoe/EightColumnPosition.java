package tictactoe;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The reversi board: 64 cells indexed row * 8 + column, holding 1 for a disc of the first side,
 * -1 for one of the second side and 0 when empty, plus the side to move. CellLabeler kind 0
 * renders its rows.
 */
public final class EightColumnPosition {

    /** The eight directions as {row step, column step}. */
    public static final int[][] steps = new int[][]{new int[]{-1, -1}, new int[]{-1, 0}, new int[]{-1, 1}, new int[]{0, -1}, new int[]{0, 1}, new int[]{1, -1}, new int[]{1, 0}, new int[]{1, 1}};

    public final int[] cells;
    public final Side side;

    public EightColumnPosition(final int[] cells, final Side side) {
        super();
        this.cells = cells;
        this.side = side;
    }

    /**
     * Only an empty square yields runs. In each of eight directions, a run is a non-empty line of
     * -colorId pieces closed by a colorId piece. A run that reaches the edge or an empty square is
     * dropped. Here dir[0] moves the row and dir[1] the column.
     */
    public static List raysFrom(int index, int colorId, int[] board) {
        if (board[index] != 0) {
            return CollectionsKt.emptyList();
        }
        ArrayList paths = new ArrayList();
        for (int d = 0; d < 8; d++) {
            int[] dir = steps[d];
            ArrayList ray = new ArrayList();
            int row = (index / 8) + dir[0];
            int col = (index % 8) + dir[1];
            while (row >= 0 && row < 8 && col >= 0 && col < 8) {
                int next = row * 8 + col;
                if (board[next] != -colorId) {
                    break;
                }
                ray.add(Integer.valueOf(next));
                row += dir[0];
                col += dir[1];
            }
            if (row >= 0 && row < 8 && col >= 0 && col < 8 && board[(row * 8) + col] == colorId && !ray.isEmpty()) {
                CollectionsKt.addAll(paths, ray);
            }
        }
        return paths;
    }

    /**
     * Keeps each index from 0 to 63 where raysFrom finds at least one run.
     */
    public static final ArrayList squaresWithMoves(int colorId, int[] board) {
        IntRange indices = RangesKt.until(0, 64);
        ArrayList result = new ArrayList();
        IntIterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            int index = ((Number) element).intValue();
            if (!raysFrom(index, colorId, board).isEmpty()) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Gives the same text as squareName for 0 to 63, with the rank appended as a number.
     */
    public static final String rankFileName(int cell) {
        return "" + ((char) ((cell % 8) + 97)) + (cell / 8 + 1);
    }
}

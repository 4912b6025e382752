package tictactoe;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reversi board: 64 cells indexed row * 8 + column, holding 1 for a disc of the first side,
 * -1 for one of the second side and 0 when empty, plus the side to move. CellLabeler kind 0
 * renders its rows.
 *
 * A move names the square the disc goes on, as rankFileName writes it ("d3"). A side without a
 * move passes on its own: the turn stays with the other side, and the game is over when neither
 * side can move.
 */
public final class EightColumnPosition extends Position {

    /** The eight directions as {row step, column step}. */
    public static final int[][] steps = new int[][]{new int[]{-1, -1}, new int[]{-1, 0}, new int[]{-1, 1}, new int[]{0, -1}, new int[]{0, 1}, new int[]{1, -1}, new int[]{1, 0}, new int[]{1, 1}};

    public final int[] cells;
    public final Side side;

    public EightColumnPosition(final int[] cells, final Side side) {
        super();
        this.cells = cells;
        this.side = side;
    }

    /** d5 and e4 hold first-side discs, d4 and e5 second-side ones; the first side moves. */
    public static final EightColumnPosition START;

    static {
        final int[] cells = new int[64];
        cells[27] = -1;
        cells[28] = 1;
        cells[35] = 1;
        cells[36] = -1;
        START = new EightColumnPosition(cells, Side.FIRST);
    }

    public static int colorOf(Side side) {
        return side == Side.FIRST ? 1 : -1;
    }

    @Override
    public final MoveResult applyMove(final String text) {
        if (text.length() == 2) {
            final char file = text.charAt(0);
            final char rank = text.charAt(1);
            if ('a' <= file && file < 'i' && '1' <= rank && rank < '9') {
                final int cell = (rank - '1') * 8 + (file - 'a');
                final int color = colorOf(this.side);
                final List flips = raysFrom(cell, color, this.cells);
                if (flips.isEmpty()) {
                    return new MoveRejected(RejectReason.ILLEGAL);
                }
                final int[] next = Arrays.copyOf(this.cells, this.cells.length);
                next[cell] = color;
                for (Object flipped : flips) {
                    next[((Number) flipped).intValue()] = color;
                }
                // The opponent moves next if it can; else this side moves again, and when
                // neither can, the turn passes anyway and outcome() reports the end.
                final Side other = this.side.opponent();
                final Side toMove = !squaresWithMoves(colorOf(other), next).isEmpty() || squaresWithMoves(color, next).isEmpty() ? other : this.side;
                return new MoveApplied(new EightColumnPosition(next, toMove));
            }
        }
        return new MoveRejected(RejectReason.MALFORMED);
    }

    @Override
    public final ArrayList moveNames() {
        final ArrayList squares = squaresWithMoves(colorOf(this.side), this.cells);
        final ArrayList names = new ArrayList(squares.size());
        for (Object square : squares) {
            names.add(rankFileName(((Number) square).intValue()));
        }
        return names;
    }

    @Override
    public final Side currentSide() {
        return this.side;
    }

    @Override
    public final GameOutcome outcome() {
        if (!squaresWithMoves(1, this.cells).isEmpty() || !squaresWithMoves(-1, this.cells).isEmpty()) {
            return ChatNone.INSTANCE;
        }
        int balance = 0;
        for (int cell : this.cells) {
            balance += cell;
        }
        if (balance == 0) {
            return new DrawOutcome(DrawReason.EQUAL_DISCS);
        }
        return new WinOutcome(balance > 0 ? Side.FIRST : Side.SECOND, WinReason.MORE_DISCS);
    }

    @Override
    public final Board toBoard() {
        // Rank 8 comes first, as in the chess board.
        final ArrayList pieces = new ArrayList(64);
        final ArrayList labels = new ArrayList(64);
        for (int row = 7; row >= 0; row--) {
            for (int col = 0; col < 8; col++) {
                final int cell = row * 8 + col;
                final int disc = this.cells[cell];
                pieces.add(disc == 0 ? null : new Piece(disc > 0 ? Side.FIRST : Side.SECOND, PieceKind.DISC));
                labels.add(rankFileName(cell));
            }
        }
        return new Board(8, 8, pieces, labels);
    }

    @Override
    public final boolean equals(final Object of) {
        if (of instanceof EightColumnPosition) {
            final EightColumnPosition of2 = (EightColumnPosition) of;
            return this.side == of2.side && Arrays.equals(this.cells, of2.cells);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.side.hashCode() + Arrays.hashCode(this.cells) * 31;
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

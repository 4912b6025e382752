/*
 * Plays tic-tac-toe on a 3 by 3 grid kept as an int array read row by row, with 1 and -1 for the
 * two sides' marks and 0 for an empty cell. winner scans the eight WINNING_LINES. emptyCells lists
 * free indices only while nobody has won, and applyMove and moveNames both build on it, so a won
 * game accepts no moves. applyMove leaves this object unchanged: it copies the array and returns a
 * new position with the other side to move. outcome, toBoard and toString turn the array into a
 * result, a Board and a short text.
 */
package tictactoe;

import app.fragment.Strings;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import app.util.DataUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A tic-tac-toe position: nine cells, row by row, holding 1 for a mark of the first side, -1 for
 * one of the second side and 0 when empty, plus the side to move.
 *
 * A move is a single digit 1..9 naming the cell to mark, counted row by row.
 */
public final class TicTacToePosition extends Position {

    /**
     * Every index used here (0 to 8 in WINNING_LINES, emptyCells and the move digits) assumes a
     * length of 9.
     */
    public final int[] cells;
    public final Side side;

    public TicTacToePosition(final int[] cells, final Side side) {
        super();
        this.cells = cells;
        this.side = side;
    }

    /**
     * Compares the side and the array contents; hashCode below uses the same two fields, so equal
     * positions hash alike.
     */
    @Override
    public final boolean equals(final Object of) {
        if (of instanceof TicTacToePosition) {
            final TicTacToePosition of2 = (TicTacToePosition) of;
            return this.side == of2.side && Arrays.equals(this.cells, of2.cells);
        } else {
            return false;
        }
    }

    /** The eight winning lines: three rows, three columns and both diagonals. */
    public static final int[][] WINNING_LINES = new int[][]{new int[]{0, 1, 2}, new int[]{3, 4, 5}, new int[]{6, 7, 8}, new int[]{0, 3, 6}, new int[]{1, 4, 7}, new int[]{2, 5, 8}, new int[]{0, 4, 8}, new int[]{2, 4, 6}};

    /**
     * Starting position: Java zero-fills a new int array, so all nine cells are empty, and FIRST
     * moves first.
     */
    public static final TicTacToePosition EMPTY = new TicTacToePosition(new int[9], Side.FIRST);

    /** Indices of the empty cells; none once the game has a winner. */
    public final List emptyCells() {
        final List empty;
        // On a won board no cells are listed, so applyMove answers any digit with ILLEGAL and
        // moveNames is empty.
        if (this.winner() != null) {
            empty = CollectionsKt.emptyList();
        } else {
            // until(0, 9) excludes 9, giving indices 0 to 8; they come back as boxed Integers,
            // which is why they are read through Number.
            final Iterable range = RangesKt.until(0, 9);
            final ArrayList free = new ArrayList();
            for (Object index : range) {
                if (this.cells[((Number) index).intValue()] == 0) {
                    free.add(index);
                }
            }
            empty = free;
        }
        return empty;
    }

    @Override
    public final int hashCode() {
        return this.side.hashCode() + Arrays.hashCode(this.cells) * 31;
    }

    @Override
    public final MoveResult applyMove(final String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Only one-character text is considered; longer or empty text falls through to MALFORMED.
        if (text.length() == 1) {
            final char c = text.charAt(0);
            // ':' is the character right after '9', so this accepts '1' to '9'; '0' or a letter
            // ends as MALFORMED.
            if ('1' <= c && c < ':') {
                for (Object cell : this.emptyCells()) {
                    // Cell indices start at 0 and names at 1, so "5" matches index 4, the centre.
                    // A digit for a taken cell finds no match and the loop ends in ILLEGAL.
                    if (Intrinsics.areEqual(String.valueOf(((Number) cell).intValue() + 1), text)) {
                        final int toIndex = ((Number) cell).intValue();
                        // Marking a copy keeps this position unchanged, so positions kept from
                        // earlier moves stay valid.
                        final int[] next = Arrays.copyOf(this.cells, this.cells.length);
                        Intrinsics.checkNotNullExpressionValue(next, "copyOf(...)");
                        // FIRST writes 1 and SECOND writes -1, the signs that winner and toBoard
                        // read back.
                        next[toIndex] = this.side == Side.FIRST ? 1 : -1;
                        return new MoveApplied(new TicTacToePosition(next, this.side.opponent()));
                    }
                }
                return new MoveRejected(RejectReason.ILLEGAL);
            }
        }
        return new MoveRejected(RejectReason.MALFORMED);
    }

    public final Side winner() {
        for (int[] line : WINNING_LINES) {
            final int mark = this.cells[line[0]];
            // A line counts only if its first cell is non-zero and all three cells hold the same
            // value; for example 1, 1, 1 at cells 0, 1 and 2 give FIRST.
            if (mark != 0 && mark == this.cells[line[1]] && mark == this.cells[line[2]]) {
                return mark > 0 ? Side.FIRST : Side.SECOND;
            }
        }
        return null;
    }

    @Override
    public final GameOutcome outcome() {
        final Side ofTheWin = this.winner();
        if (ofTheWin != null) {
            return new WinOutcome(ofTheWin, WinReason.THREE_IN_A_ROW);
        } else {
            // With no winner, any remaining 0 means play goes on (ChatNone); a board with no 0
            // left is a FULL_BOARD draw.
            return ArraysKt.indexOf(this.cells, 0) >= 0 ? (GameOutcome) ChatNone.INSTANCE : new DrawOutcome(DrawReason.FULL_BOARD);
        }
    }

    @Override
    public final ArrayList moveNames() {
        final Iterable source = this.emptyCells();
        final ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
        for (Object item : source) {
            final int it = ((Number) item).intValue();
            // Names are the index plus 1, the same text that applyMove accepts.
            names.add(String.valueOf(it + 1));
        }

        return names;
    }

    @Override
    public final Side currentSide() {
        return this.side;
    }

    @Override
    public final Board toBoard() {
        final ArrayList cells = new ArrayList(this.cells.length);
        for (int mark : this.cells) {
            // Empty cells become null; any other cell becomes a MARK piece whose side follows from
            // the sign of its value.
            cells.add(mark == 0 ? null : new Piece(mark > 0 ? Side.FIRST : Side.SECOND, PieceKind.MARK));
        }
        // IntRange includes both ends, so the labels run "1" to "9" and match the move names.
        final IntRange range = new IntRange(1, 9);
        final ArrayList squares = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        final IntIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            squares.add(String.valueOf(iterator.nextInt()));
        }
        return new Board(3, 3, cells, squares);
    }

    @Override
    public final String toString() {
        // Each row joins its three cell labels, as CellLabeler kind 1 gives them.
        final String rows = CollectionsKt.joinToString(RangesKt.until(0, 3), "/", "", "", -1, "...", (Function1) row -> CollectionsKt.joinToString(RangesKt.until(0, 3), "", "", "", -1, "...", new CellLabeler((Integer) row, 1, this)));
        // For the empty board the rows read ---/---/---; " x" marks FIRST to move and " o" marks
        // SECOND.
        return Strings.concat("TicTacToePosition(", DataUtils.concat(rows, this.side == Side.FIRST ? " x" : " o"), ")");
    }

}

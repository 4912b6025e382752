package tictactoe;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * The checkers board: 32 dark squares, four per row, numbered as in darkSquareIndex, and the
 * diagonal rays between them. The pieces sit on an int[32]: 1 and 2 for a man and a king of the
 * first side, -1 and -2 for the second side, 0 when empty.
 *
 * The four diagonal directions are numbered 0 (row + 1, col - 1), 1 (row + 1, col + 1), 2 (row - 1,
 * col - 1) and 3 (row - 1, col + 1).
 */
public final class Rays {

    /** Row and column of each of the 32 squares. */
    public static final int[][] coordinates;
    /** For each square and direction, the next square on that diagonal, or -1 off the board. */
    public static final int[][] nextIndex;
    /**
     * For each square and direction, the square two steps on, where a jump over nextIndex lands,
     * or -1 off the board.
     */
    public static final int[][] otherIndex;
    /** Directions a first-side man moves in: towards row 7, where it promotes. */
    public static final int[] forwardOrder = new int[]{0, 1};
    /** Directions a second-side man moves in: towards row 0. */
    public static final int[] backwardOrder = new int[]{2, 3};
    /** All four directions, as a king moves. */
    public static final int[] sideOrder = new int[]{0, 1, 2, 3};

    static {
        final int[][] steps = new int[][]{new int[]{1, -1}, new int[]{1, 1}, new int[]{-1, -1}, new int[]{-1, 1}};
        coordinates = new int[32][];
        nextIndex = new int[32][];
        otherIndex = new int[32][];
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                final Integer square = darkSquareIndex(row, col);
                if (square == null) {
                    continue;
                }
                coordinates[square] = new int[]{row, col};
                nextIndex[square] = new int[4];
                otherIndex[square] = new int[4];
                for (int r = 0; r < 4; r++) {
                    final Integer next = darkSquareIndex(row + steps[r][0], col + steps[r][1]);
                    final Integer other = darkSquareIndex(row + 2 * steps[r][0], col + 2 * steps[r][1]);
                    nextIndex[square][r] = next != null ? next : -1;
                    otherIndex[square][r] = other != null ? other : -1;
                }
            }
        }
    }

    private Rays() {
        super();
    }

    /**
     * Squares run 0 to 31 with four dark squares per row, as in darkSquareIndex, so sq / 4 is the
     * row. Color 1 promotes on row 7 and color -1 on row 0.
     */
    public static boolean isPromotionSquare(int color, int sq) {
        return (color == 1 && sq / 4 == 7) || (color == -1 && sq / 4 == 0);
    }

    /**
     * The board is changed in place during the search and restored before each return, so the
     * caller sees it unchanged. currentPath holds the start square plus the landing squares and is
     * restored the same way.
     */
    public static void collectCaptures(int[] board, int square, int color, ArrayList currentPath, ArrayList allJumpMoves) {
        boolean hasCapture = false;
        // Color 1 uses forwardOrder, -1 uses backwardOrder, and any other value uses sideOrder.
        int[] order = color != -1 ? color != 1 ? sideOrder : forwardOrder : backwardOrder;
        for (int r : order) {
            int mid = nextIndex[square][r];
            int dest = otherIndex[square][r];
            // A jump needs a landing square (dest >= 0) that is empty and a middle piece of the
            // opposite sign.
            if (dest < 0 || board[dest] != 0) {
                continue;
            }
            int midPiece = board[mid];
            if (midPiece == 0 || (midPiece > 0) == (color > 0)) {
                continue;
            }
            board[mid] = 0;
            board[square] = 0;
            board[dest] = color;
            currentPath.add(Integer.valueOf(dest));
            // Landing on the promotion row ends the sequence; no further jumps are sought from
            // there.
            if (isPromotionSquare(color, dest)) {
                allJumpMoves.add(new JumpMove(CollectionsKt.toList(currentPath), true));
            } else {
                collectCaptures(board, dest, color, currentPath, allJumpMoves);
            }
            currentPath.remove(currentPath.size() - 1);
            board[dest] = 0;
            board[square] = color;
            board[mid] = midPiece;
            hasCapture = true;
        }
        // A dead end is recorded only after at least one jump, so size > 1 excludes the bare start
        // square.
        if (!hasCapture && currentPath.size() > 1) {
            allJumpMoves.add(new JumpMove(CollectionsKt.toList(currentPath), true));
        }
    }

    /**
     * Only dark squares, where (row + col) is odd, get an index; light and off-board squares give
     * null. Row 0, col 1 gives 0; row 7, col 6 gives 31.
     */
    public static final Integer darkSquareIndex(int row, int col) {
        return row >= 0 && row < 8 && col >= 0 && col < 8 && (row + col) % 2 == 1
                ? Integer.valueOf(col / 2 + row * 4)
                : null;
    }

    /**
     * Accepts one or two ASCII digits with no leading zero and a value from 1 to 32; anything else
     * returns null. ':' is the character right after '9'.
     */
    public static Integer parseSquare(String token) {
        if (1 <= token.length() && token.length() < 3 && token.charAt(0) != '0') {
            for (int i = 0; i < token.length(); i++) {
                char ch = token.charAt(i);
                if ('0' > ch || ch >= ':') {
                    return null;
                }
            }
            int num = Integer.parseInt(token);
            if (1 <= num && num < 33) {
                return num;
            }
            return null;
        }
        return null;
    }
}

package tictactoe;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A checkers position on the board of Rays: 32 dark squares holding 1 and 2 for a man and a king
 * of the first side, -1 and -2 for the second side, 0 when empty, plus the side to move and the
 * plies played since the last capture.
 *
 * A move is written with the square numbers 1 to 32 that Rays.parseSquare reads: "9-13" for a
 * step, "9x18x27" for a jump and each further jump of the same piece. A capture must be taken
 * when one is possible.
 */
public final class CheckersPosition extends Position {

    public final int[] cells;
    public final Side side;
    public final int quietPlies;

    public CheckersPosition(final int[] cells, final Side side, final int quietPlies) {
        super();
        this.cells = cells;
        this.side = side;
        this.quietPlies = quietPlies;
    }

    /** The first side's men fill rows 0 to 2, the second side's rows 5 to 7; the first side moves. */
    public static final CheckersPosition START;

    static {
        final int[] cells = new int[32];
        for (int square = 0; square < 12; square++) {
            cells[square] = 1;
            cells[31 - square] = -1;
        }
        START = new CheckersPosition(cells, Side.FIRST, 0);
    }

    /** Forty moves of each side without a capture draw the game. */
    public static final int QUIET_LIMIT = 80;

    /** Jumps when the side to move has any; otherwise its steps. */
    public final ArrayList legalMoves() {
        final int sign = this.side == Side.FIRST ? 1 : -1;
        final int[] board = Arrays.copyOf(this.cells, this.cells.length);
        final ArrayList jumps = new ArrayList();
        for (int square = 0; square < 32; square++) {
            if (board[square] * sign > 0) {
                final ArrayList path = new ArrayList();
                path.add(Integer.valueOf(square));
                Rays.collectCaptures(board, square, board[square], path, jumps);
            }
        }
        if (!jumps.isEmpty()) {
            return jumps;
        }
        final ArrayList steps = new ArrayList();
        for (int square = 0; square < 32; square++) {
            final int piece = board[square];
            if (piece * sign <= 0) {
                continue;
            }
            final int[] order = piece == 1 ? Rays.forwardOrder : piece == -1 ? Rays.backwardOrder : Rays.sideOrder;
            for (int r : order) {
                final int dest = Rays.nextIndex[square][r];
                if (dest >= 0 && board[dest] == 0) {
                    steps.add(new JumpMove(CollectionsKt.listOf(new Integer[]{Integer.valueOf(square), Integer.valueOf(dest)}), false));
                }
            }
        }
        return steps;
    }

    public static String moveName(JumpMove move) {
        final StringBuilder name = new StringBuilder();
        for (Object square : move.path) {
            if (name.length() > 0) {
                name.append(move.captures ? 'x' : '-');
            }
            name.append(((Number) square).intValue() + 1);
        }
        return name.toString();
    }

    @Override
    public final MoveResult applyMove(final String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        for (Object candidate : this.legalMoves()) {
            final JumpMove move = (JumpMove) candidate;
            if (moveName(move).equals(text)) {
                final int[] next = Arrays.copyOf(this.cells, this.cells.length);
                final int from = ((Number) move.path.get(0)).intValue();
                final int to = ((Number) CollectionsKt.last(move.path)).intValue();
                int piece = next[from];
                if (move.captures) {
                    // Each hop clears the square it jumps over.
                    for (int i = 0; i + 1 < move.path.size(); i++) {
                        final int a = ((Number) move.path.get(i)).intValue();
                        final int b = ((Number) move.path.get(i + 1)).intValue();
                        for (int r = 0; r < 4; r++) {
                            if (Rays.otherIndex[a][r] == b) {
                                next[Rays.nextIndex[a][r]] = 0;
                            }
                        }
                    }
                }
                if (Math.abs(piece) == 1 && Rays.isPromotionSquare(piece, to)) {
                    piece *= 2;
                }
                next[from] = 0;
                next[to] = piece;
                return new MoveApplied(new CheckersPosition(next, this.side.opponent(), move.captures ? 0 : this.quietPlies + 1));
            }
        }
        // A well-formed line of squares that is not a legal move is ILLEGAL; anything else is
        // MALFORMED.
        final String[] parts = text.split("[-x]", -1);
        if (parts.length < 2) {
            return new MoveRejected(RejectReason.MALFORMED);
        }
        for (String part : parts) {
            if (Rays.parseSquare(part) == null) {
                return new MoveRejected(RejectReason.MALFORMED);
            }
        }
        return new MoveRejected(RejectReason.ILLEGAL);
    }

    @Override
    public final ArrayList moveNames() {
        if (this.quietPlies >= QUIET_LIMIT) {
            return new ArrayList();
        }
        final ArrayList moves = this.legalMoves();
        final ArrayList names = new ArrayList(moves.size());
        for (Object move : moves) {
            names.add(moveName((JumpMove) move));
        }
        return names;
    }

    @Override
    public final Side currentSide() {
        return this.side;
    }

    @Override
    public final GameOutcome outcome() {
        // A side that cannot move, with or without pieces left, has lost.
        if (this.legalMoves().isEmpty()) {
            return new WinOutcome(this.side.opponent(), WinReason.NO_MOVES);
        }
        if (this.quietPlies >= QUIET_LIMIT) {
            return new DrawOutcome(DrawReason.FORTY_MOVES);
        }
        return ChatNone.INSTANCE;
    }

    @Override
    public final Board toBoard() {
        // Row 7 comes first; light squares are null cells with an empty label.
        final ArrayList pieces = new ArrayList(64);
        final ArrayList labels = new ArrayList(64);
        for (int row = 7; row >= 0; row--) {
            for (int col = 0; col < 8; col++) {
                final Integer square = Rays.darkSquareIndex(row, col);
                final int piece = square == null ? 0 : this.cells[square];
                pieces.add(piece == 0 ? null : new Piece(piece > 0 ? Side.FIRST : Side.SECOND, Math.abs(piece) == 2 ? PieceKind.KING : PieceKind.MAN));
                labels.add(square == null ? "" : String.valueOf(square + 1));
            }
        }
        return new Board(8, 8, pieces, labels);
    }

    @Override
    public final boolean equals(final Object of) {
        if (of instanceof CheckersPosition) {
            final CheckersPosition of2 = (CheckersPosition) of;
            return this.side == of2.side && this.quietPlies == of2.quietPlies && Arrays.equals(this.cells, of2.cells);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.side.hashCode() + Arrays.hashCode(this.cells) * 31) * 31 + this.quietPlies;
    }

    @Override
    public final String toString() {
        return "CheckersPosition(" + Arrays.toString(this.cells) + (this.side == Side.FIRST ? " x" : " o") + ")";
    }
}

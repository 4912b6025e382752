/*
 * Represents a chess position as a 64-square signed array and implements Position over it: parsing
 * FEN text into the shared start position, generating legal moves, applying a move given as UCI
 * text and reporting the outcome. legalMoves first collects pseudo-legal moves with the pawn, step
 * and sliding logic. It then keeps only those after which isSquareAttacked finds the mover's king
 * unattacked. applyMove looks the text up among those moves by its toUci form and builds a new
 * Offsets for the resulting position, carrying forward a list of SearchState entries that
 * repetitionCount scans. The offset and letter tables are assigned before PARSED_START is parsed,
 * because the parse and attack checks read them.
 */
package tictactoe;

import app.fragment.Strings;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class Offsets extends Position {
    /**
     * Lowercase letters indexed by kind minus one; the first side's uppercase form is derived
     * where it is needed.
     */
    public static final char[] PIECE_LETTERS;
    /**
     * PieceKind for each signed kind's absolute value minus one, used by toBoard to build Piece
     * objects.
     */
    public static final PieceKind[] PIECE_TYPES;
    /**
     * Promotion kinds in the order addMoveOrPromotions emits them, queen first.
     */
    public static final int[] PROMOTION_TYPES;
    /**
     * Each table holds [file delta, rank delta] pairs built by toPairs and is shared by move
     * generation and attack detection.
     */
    public static final int[][] KNIGHT_OFFSETS;
    public static final int[][] KING_OFFSETS;
    /**
     * Orthogonal directions; a queen uses this table and BISHOP_OFFSETS together.
     */
    public static final int[][] ROOK_OFFSETS;
    public static final int[][] BISHOP_OFFSETS;
    /**
     * Standard starting position, parsed once at class load; checkNotNull makes class
     * initialisation fail if the parse is rejected.
     */
    public static final Offsets PARSED_START;

    // Pieces are stored as signed kinds (1..6), positive for the first side, negative for the second.
    public final int[] squares;
    /**
     * Side to move; sideSign maps FIRST to +1 and SECOND to -1, matching the piece signs in
     * squares.
     */
    public final Side sideToMove;
    /**
     * Bit set: 1 is K, 2 is Q (first side), 4 is k and 8 is q (second side), the same bits
     * toString prints.
     */
    public final int castlingRights;
    /**
     * Square a capturing pawn would land on, or -1; it is stored only when an en-passant capture
     * there is actually legal.
     */
    public final int enPassantSquare;
    /**
     * Plies since the last capture or pawn move; 100 or more makes the position a fifty-move draw.
     */
    public final int halfmoveClock;
    public final int fullmoveNumber;
    /**
     * SearchState entries since the last capture or pawn move, ending with this position's own
     * entry that the constructor appends.
     */
    public final ArrayList history;

    static {
        // Declared outside the row loop and reset to 0 after each complete row.
        int file = 0;
        // Letters of the kinds 1..6 in PIECE_TYPES order, as FEN and UCI write them.
        PIECE_LETTERS = new char[]{'p', 'n', 'b', 'r', 'q', 'k'};
        PIECE_TYPES = new PieceKind[]{PieceKind.PAWN, PieceKind.KNIGHT, PieceKind.BISHOP, PieceKind.ROOK, PieceKind.QUEEN, PieceKind.KING};
        // A pawn promotes to a queen, rook, bishop or knight.
        PROMOTION_TYPES = new int[]{5, 4, 3, 2};
        KNIGHT_OFFSETS = toPairs(1, 2, 2, 1, 2, -1, 1, -2, -1, -2, -2, -1, -2, 1, -1, 2);
        KING_OFFSETS = toPairs(0, 1, 1, 1, 1, 0, 1, -1, 0, -1, -1, -1, -1, 0, -1, 1);
        ROOK_OFFSETS = toPairs(0, 1, 0, -1, 1, 0, -1, 0);
        BISHOP_OFFSETS = toPairs(1, 1, -1, 1, 1, -1, -1, -1);
        // Parse the starting position from its FEN fields.
        List fields = StringsKt.split("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1", new char[]{' '}, false, 0);
        Offsets result;
        // Breaking out of invalid falls through to result = null, while break parsed skips that
        // assignment.
        parsed:
        {
            invalid:
            {
                if (fields.size() == 6 || fields.size() == 4) {
                    List rows = StringsKt.split((CharSequence) fields.get(0), new char[]{'/'}, false, 0);
                    if (rows.size() == 8) {
                        // Indexed rank * 8 + file with a1 at 0; FEN lists rank 8 first, so the row
                        // index is flipped with 7 - rank.
                        int[] board = new int[64];
                        Iterator iterator = rows.iterator();
                        int rank = 0;
                        while (iterator.hasNext()) {
                            int nextRank = rank + 1;
                            String row = (String) iterator.next();
                            int index = 7 - rank;
                            int len = row.length();
                            for (int rankIndex = 0; rankIndex < len; rankIndex++) {
                                int c = row.charAt(rankIndex);
                                // A digit 1..8 skips that many empty files, e.g. "3" after two
                                // pieces moves file from 2 to 5.
                                if ('1' <= c && c < '9') {
                                    file += c - '0';
                                } else {
                                    Integer value;
                                    // Characters above 127 are rejected; others are lowercased and
                                    // searched linearly in PIECE_LETTERS, with -1 meaning no
                                    // match.
                                    if (c <= 127) {
                                        char lower = Character.toLowerCase((char) c);
                                        int number = 0;
                                        while (true) {
                                            if (number >= 6) {
                                                number = -1;
                                                break;
                                            }
                                            if (lower == PIECE_LETTERS[number]) {
                                                break;
                                            }
                                            number++;
                                        }
                                        if (number >= 0) {
                                            int kind = number + 1;
                                            // Uppercase letters get a positive kind, lowercase a
                                            // negative one: 'N' gives 2, 'n' gives -2.
                                            value = Character.isUpperCase((char) c) ? kind : -kind;
                                        } else {
                                            value = null;
                                        }
                                    } else {
                                        value = null;
                                    }
                                    if (value == null) {
                                        break invalid;
                                    }
                                    int piece = value;
                                    // A piece after the eighth file would spill into the next row,
                                    // so the row is rejected.
                                    if (file >= 8) {
                                        break invalid;
                                    }
                                    board[index * 8 + file] = piece;
                                    file++;
                                }
                                // Digits can overflow too: "54" reaches file 9 and rejects, while
                                // "44" reaches exactly 8.
                                if (file > 8) {
                                    break invalid;
                                }
                            }
                            // Each row must fill exactly eight files; a row of just "7" stops at
                            // file 7 and rejects.
                            if (file != 8) {
                                break invalid;
                            }
                            rank = nextRank;
                            file = 0;
                        }
                        String sideField = (String) fields.get(1);
                        Side side;
                        // The side field must be exactly "w" or "b".
                        if (Intrinsics.areEqual(sideField, "w")) {
                            side = Side.FIRST;
                        } else {
                            if (!Intrinsics.areEqual(sideField, "b")) {
                                break invalid;
                            }
                            side = Side.SECOND;
                        }
                        int castling;
                        if (!Intrinsics.areEqual(fields.get(2), "-")) {
                            // An empty castling field, possible when fields are separated by two
                            // spaces, is rejected rather than read as no rights.
                            if (((CharSequence) fields.get(2)).length() == 0) {
                                break invalid;
                            }
                            String string = (String) fields.get(2);
                            int number = string.length();
                            castling = 0;
                            for (int rightsIndex = 0; rightsIndex < number; rightsIndex++) {
                                char c = string.charAt(rightsIndex);
                                int right;
                                switch (c) {
                                case 'K':
                                    right = 1;
                                    break;
                                case 'Q':
                                    right = 2;
                                    break;
                                case 'k':
                                    right = 4;
                                    break;
                                case 'q':
                                    right = 8;
                                    break;
                                default:
                                    break invalid;
                                }
                                // A repeated letter such as "KK" is rejected.
                                if ((castling & right) != 0) {
                                    break invalid;
                                }
                                castling |= right;
                            }
                        } else {
                            castling = 0;
                        }
                        // A right is dropped when its king or rook is off its home square: e1 (4)
                        // with h1 (7) for K or a1 (0) for Q, e8 (60) with h8 (63) or a8 (56) for
                        // the second side; -2, -3, -5 and -9 are ~1, ~2, ~4 and ~8.
                        if (board[4] != 6 || board[7] != 4) {
                            castling &= -2;
                        }
                        if (board[4] != 6 || board[0] != 4) {
                            castling &= -3;
                        }
                        if (board[60] != -6 || board[63] != -4) {
                            castling &= -5;
                        }
                        if (board[60] != -6 || board[56] != -4) {
                            castling &= -9;
                        }
                        // Exactly one king per side is required; the indexOf king lookups
                        // elsewhere rely on it.
                        int whiteKings = 0;
                        for (int aParsed : board) {
                            if (aParsed == 6) whiteKings += 1;
                        }
                        if (whiteKings != 1) {
                            break invalid;
                        }
                        int blackKings = 0;
                        for (int aParsed : board) {
                            if (aParsed == -6) blackKings += 1;
                        }
                        if (blackKings != 1) {
                            break invalid;
                        }
                        // No pawn may stand on rank 1 (squares 0..7) or rank 8 (56..63).
                        for (int i = 0; i < 8; i++) {
                            if (Math.abs(board[i]) == 1 || Math.abs(board[i + 56]) == 1) {
                                break invalid;
                            }
                        }
                        // The side not to move must not be in check, so its king must not be
                        // attacked by the mover.
                        int mover = side == Side.FIRST ? 1 : -1;
                        int kingSq = ArraysKt.indexOf(board, -mover * 6);
                        if (isSquareAttacked(kingSq, mover, board)) {
                            break invalid;
                        }
                        int enPassant;
                        if (!Intrinsics.areEqual(fields.get(3), "-")) {
                            String string = (String) fields.get(3);
                            Integer squareValue;
                            // A square such as "e3" becomes 'e' - 'a' + ('3' - '1') * 8 = 4 + 16 =
                            // 20.
                            if (string.length() == 2) {
                                char fileChar = string.charAt(0);
                                if ('a' <= fileChar && fileChar < 'i') {
                                    char rankChar = string.charAt(1);
                                    if ('1' <= rankChar && rankChar < '9') {
                                        int rankOffset = (string.charAt(1) - '1') * 8;
                                        squareValue = string.charAt(0) - 'a' + rankOffset;
                                    } else {
                                        squareValue = null;
                                    }
                                } else {
                                    squareValue = null;
                                }
                            } else {
                                squareValue = null;
                            }
                            if (squareValue == null) {
                                break invalid;
                            }
                            int square = squareValue;
                            // The target must be on row 5 (rank 6) when the first side moves and
                            // row 2 (rank 3) otherwise, just behind an opponent pawn that has made
                            // a double step.
                            if (square / 8 != (mover > 0 ? 5 : 2)) {
                                break invalid;
                            }
                            // behind must hold that opponent pawn, and the target and the square
                            // it started from must be empty; e.g. first side to move with 44 (e6)
                            // needs -1 on 36 and 44 and 52 empty.
                            int behind = square - mover * 8;
                            if (board[behind] != -mover || board[square] != 0 || board[square + mover * 8] != 0) {
                                break invalid;
                            }
                            // The square is kept only if some mover pawn can legally capture
                            // there; otherwise -1 is stored, the same as "-".
                            enPassant = canPromote(square, mover, board) ? square : -1;
                        } else {
                            enPassant = -1;
                        }
                        int halfmove;
                        int fullmove;
                        // With four fields the clocks default to 0 and 1.
                        if (fields.size() == 6) {
                            Integer value = StringsKt.toIntOrNull((String) fields.get(4));
                            if (value == null) {
                                break invalid;
                            }
                            // Non-numeric clocks reject, as does a negative halfmove clock or a
                            // fullmove number below 1.
                            Integer halfmove1 = (value < 0) ? null : value;
                            if (halfmove1 == null) {
                                break invalid;
                            }
                            halfmove = halfmove1;
                            Integer value1 = StringsKt.toIntOrNull((String) fields.get(5));
                            if (value1 == null) {
                                break invalid;
                            }
                            Integer fullmove1 = (value1 < 1) ? null : value1;
                            if (fullmove1 == null) {
                                break invalid;
                            }
                            fullmove = fullmove1;
                        } else {
                            halfmove = 0;
                            fullmove = 1;
                        }
                        // An empty earlier list makes the history hold only this position.
                        result = new Offsets(board, side, castling, enPassant, halfmove, fullmove, EmptyList.INSTANCE);
                        break parsed;
                    }
                }
            }
            result = null;
        }
        Intrinsics.checkNotNull(result);
        PARSED_START = result;
    }

    /**
     * CollectionsKt.plus builds a new list from earlier plus this position's SearchState, so
     * history is never empty and its last entry always describes this position.
     */
    public Offsets(int[] squares, Side sideToMove, int castlingRights, int enPassantSquare, int halfmoveClock, int fullmoveNumber, List earlier) {
        super();
        this.squares = squares;
        this.sideToMove = sideToMove;
        this.castlingRights = castlingRights;
        this.enPassantSquare = enPassantSquare;
        this.halfmoveClock = halfmoveClock;
        this.fullmoveNumber = fullmoveNumber;
        this.history = (ArrayList) CollectionsKt.plus((java.util.Collection) earlier, new SearchState(squares, sideToMove, castlingRights, enPassantSquare));
    }

    /**
     * A promoting move expands into one move per PROMOTION_TYPES entry, giving four moves;
     * otherwise a single move with promotion 0.
     */
    public static final void addMoveOrPromotions(boolean promote, ArrayList moves, int from, int sq) {
        if (promote) {
            for (int promotion : PROMOTION_TYPES) {
                moves.add(new Move(from, sq, promotion));
            }
        } else {
            moves.add(new Move(from, sq, 0));
        }
    }

    /**
     * Concatenates from, to and an optional promotion letter; Move(52, 60, 5) gives "e7e8q".
     */
    public static String toUci(Move move) {
        int promotion = move.promotion;
        String suffix;
        if (promotion != 0) {
            suffix = String.valueOf(PIECE_LETTERS[promotion - 1]);
        } else {
            suffix = "";
        }
        return Strings.concat(squareName(move.from), squareName(move.to), suffix);
    }

    @Override
    public final MoveResult applyMove(String text) {
        if (text.length() == 4 || text.length() == 5) {
            char fromFile = text.charAt(0);
            if ('a' <= fromFile && fromFile < 'i') {
                char fromRank = text.charAt(1);
                if ('1' <= fromRank && fromRank < '9') {
                    char toFile = text.charAt(2);
                    if ('a' <= toFile && toFile < 'i') {
                        char toRank = text.charAt(3);
                        if ('1' <= toRank && toRank < '9' && (text.length() == 4 || StringsKt.contains("qrbn", text.charAt(4), false))) {
                            // When the position is already drawn by material, the fifty-move count
                            // or repetition, the list is empty and every move is ILLEGAL.
                            List legal = !isInsufficientMaterial() && halfmoveClock < 100 && repetitionCount() < 3
                                    ? legalMoves()
                                    : EmptyList.INSTANCE;

                            for (Move move : (Iterable<Move>) legal) {
                                // Matching by UCI text means a promotion must name its piece:
                                // "e7e8" matches none of the four promotion moves.
                                if (Intrinsics.areEqual(toUci(move), text)) {
                                    int mover = sideSign();
                                    // The copy leaves this position's array unchanged.
                                    int[] next = Arrays.copyOf(squares, squares.length);
                                    int piece = Math.abs(next[move.from]);
                                    boolean capt = next[move.to] != 0;
                                    // A promotion places the chosen kind with the mover's sign;
                                    // otherwise the moving piece itself lands.
                                    next[move.to] = move.promotion != 0 ? move.promotion * mover : next[move.from];
                                    next[move.from] = 0;
                                    // A pawn moving diagonally onto the empty en-passant square
                                    // removes the pawn one rank back, e.g. the first side landing
                                    // on 44 clears 36.
                                    if (piece == 1 && move.to == enPassantSquare && !capt && move.to % 8 != move.from % 8) {
                                        next[move.to - mover * 8] = 0;
                                        capt = true;
                                    }
                                    // A king moving two files is castling; the rook moves from
                                    // from + 3 to from + 1, or from from - 4 to from - 1, e.g.
                                    // king 4 to 6 moves the rook 7 to 5.
                                    if (piece == 6 && Math.abs(move.to - move.from) == 2) {
                                        int rf = move.to > move.from ? move.from + 3 : move.from - 4;
                                        int rt = move.to > move.from ? move.from + 1 : move.from - 1;
                                        next[rt] = next[rf];
                                        next[rf] = 0;
                                    }
                                    int rights = castlingRights;
                                    if (piece == 6) {
                                        // Any king move drops both of its side's rights: 3 is K|Q
                                        // and 12 is k|q.
                                        rights &= ~(mover > 0 ? 3 : 12);
                                    }
                                    // Leaving or capturing on a rook's corner clears that corner's
                                    // right for either side.
                                    rights &= ~castlingRightsMask(move.from);
                                    rights &= ~castlingRightsMask(move.to);
                                    // A double step stores the skipped square only if an opponent
                                    // pawn can legally take en passant on the new board; e.g. 12
                                    // to 28 gives 20.
                                    int ep = piece == 1 && Math.abs(move.to - move.from) == 16 && canPromote((move.from + move.to) / 2, -mover, next)
                                            ? (move.from + move.to) / 2
                                            : -1;
                                    // A capture or pawn move resets the clock and restarts the
                                    // history, since earlier positions cannot repeat after it;
                                    // fullmoveNumber grows after the second side moves.
                                    boolean reset = capt || piece == 1;
                                    return new MoveApplied(new Offsets(
                                            next,
                                            sideToMove.opposite(),
                                            rights,
                                            ep,
                                            reset ? 0 : halfmoveClock + 1,
                                            fullmoveNumber + (sideToMove == Side.SECOND ? 1 : 0),
                                            reset ? EmptyList.INSTANCE : history));
                                }
                            }
                            return new MoveRejected(RejectReason.ILLEGAL);
                        }
                    }
                }
            }
        }
        return new MoveRejected(RejectReason.MALFORMED);
    }

    @Override
    public final Board toBoard() {
        // Lists are filled rank 8 first: entry 0 is square 56 (a8) and entry 63 is square 7 (h1).
        ArrayList pieces = new ArrayList(64);
        ArrayList labels = new ArrayList(64);
        for (int rank = 0; rank < 8; rank++) {
            for (int file = 0; file < 8; file++) {
                int sq = (7 - rank) * 8 + file;
                int value = squares[sq];
                Piece piece = value == 0
                        ? null
                        : new Piece(
                                value > 0 ? Side.FIRST : Side.SECOND,
                                PIECE_TYPES[Math.abs(value) - 1]);
                pieces.add(piece);
                labels.add(squareName(sq));
            }
        }
        return new Board(8, 8, pieces, labels);
    }

    @Override
    public final Side currentSide() {
        return sideToMove;
    }

    @Override
    public final ArrayList moveNames() {
        // Uses the same draw gating as applyMove, so a drawn position offers no move names.
        Iterable moves = (isInsufficientMaterial() || halfmoveClock >= 100 || repetitionCount() >= 3)
                ? EmptyList.INSTANCE
                : legalMoves();
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(moves, 10));
        for (Move move : (Iterable<Move>) moves) {
            names.add(toUci(move));
        }
        return names;
    }

    @Override
    public final GameOutcome outcome() {
        // No legal moves is checked first: checkmate when the king is attacked, stalemate
        // otherwise, taking precedence over the other draw reasons.
        if (legalMoves().isEmpty()) {
            int kingSq = ArraysKt.indexOf(squares, sideSign() * 6);
            boolean check = isSquareAttacked(kingSq, -sideSign(), squares);
            return check ? new WinOutcome(sideToMove.opposite(), WinReason.CHECKMATE) : new DrawOutcome(DrawReason.STALEMATE);
        }
        if (isInsufficientMaterial()) {
            return new DrawOutcome(DrawReason.INSUFFICIENT_MATERIAL);
        }
        if (halfmoveClock >= 100) {
            return new DrawOutcome(DrawReason.FIFTY_MOVES);
        }
        if (repetitionCount() >= 3) {
            return new DrawOutcome(DrawReason.REPETITION);
        }
        // None of the end conditions hold, so ChatNone.INSTANCE is returned.
        return ChatNone.INSTANCE;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Offsets)) return false;
        Offsets other = (Offsets) o;
        if (!Intrinsics.areEqual(history, other.history)) return false;
        if (halfmoveClock != other.halfmoveClock) return false;
        if (fullmoveNumber != other.fullmoveNumber) return false;
        return true;
    }

    /**
     * Each ray adds empty squares and the first enemy piece, then stops at the first occupied
     * square; a rook on 0 with its own piece on 16 gets only 8 along that file.
     */
    public final void addSlidingMoves(ArrayList to, int from, int[][] directions) {
        int file = from % 8;
        int rank = from / 8;
        for (int[] dir : directions) {
            int nf = file + dir[0];
            int nr = rank + dir[1];
            while (nf >= 0 && nf < 8 && nr >= 0 && nr < 8) {
                int sq = nr * 8 + nf;
                int occ = squares[sq];
                // A piece is an enemy when its sign differs from sideSign, so this only generates
                // moves for the side to move.
                boolean enemy = occ != 0 && ((occ > 0) != (sideSign() > 0));
                if (occ == 0 || enemy) {
                    to.add(new Move(from, sq, 0));
                }
                if (occ != 0) {
                    break;
                }
                nf += dir[0];
                nr += dir[1];
            }
        }
    }

    /**
     * Takes one step per offset, checking file and rank separately so a step cannot wrap from one
     * board edge to the other.
     */
    public final void addStepMoves(ArrayList to, int from, int[][] offsets) {
        int file = from % 8;
        int rank = from / 8;
        for (int[] off : offsets) {
            int nf = file + off[0];
            int nr = rank + off[1];
            if (nf < 0 || nf >= 8 || nr < 0 || nr >= 8) {
                continue;
            }
            int sq = nr * 8 + nf;
            int occ = squares[sq];
            boolean enemy = occ != 0 && ((occ > 0) != (sideSign() > 0));
            if (occ == 0 || enemy) {
                to.add(new Move(from, sq, 0));
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = history.hashCode();
        result = result * 31 + halfmoveClock;
        result = result * 31 + fullmoveNumber;
        return result;
    }

    /**
     * True for bare kings, a single bishop or knight, or two opposing bishops on same-coloured
     * squares; a third non-king piece returns false at once.
     */
    public final boolean isInsufficientMaterial() {
        ArrayList pieces = new ArrayList(2);
        ArrayList squaresTmp = new ArrayList(2);
        for (int sq = 0; sq < 64; sq++) {
            int p = squares[sq];
            if (p != 0 && Math.abs(p) != 6) {
                pieces.add(p);
                squaresTmp.add(sq);
                if (pieces.size() > 2) {
                    return false;
                }
            }
        }
        switch (pieces.size()) {
        case 0:
            return true;
        case 1:
            return Math.abs(((Number) pieces.get(0)).intValue()) == 3 || Math.abs(((Number) pieces.get(0)).intValue()) == 2;
        // Square colour is (rank + file) % 2: c1 (2) and f8 (61, rank 7 file 5) both give 0, so
        // opposing bishops there are insufficient.
        default:
            // Two opposing bishops on squares of the same colour.
            return Math.abs(((Number) pieces.get(0)).intValue()) == 3
                    && Math.abs(((Number) pieces.get(1)).intValue()) == 3
                    && (((Number) pieces.get(0)).intValue() > 0)
                    != (((Number) pieces.get(1)).intValue() > 0)
                    && (((Number) squaresTmp.get(0)).intValue() / 8 + ((Number) squaresTmp.get(0)).intValue() % 8) % 2
                    == (((Number) squaresTmp.get(1)).intValue() / 8 + ((Number) squaresTmp.get(1)).intValue() % 8) % 2;
        }
    }

    /**
     * Counts entries equal to the last one, which is this position, so the result is at least 1; a
     * value of 3 means three occurrences since the last capture or pawn move.
     */
    public final int repetitionCount() {
        ArrayList states = history;
        SearchState key = (SearchState) CollectionsKt.last(states);
        int count = 0;
        if (!states.isEmpty()) {
            for (SearchState state : (ArrayList<SearchState>) states) {
                // The negative check only guards the count wrapping past Integer.MAX_VALUE.
                if (Intrinsics.areEqual(state, key) && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    public final int sideSign() {
        Side first = Side.FIRST;
        return sideToMove == first ? 1 : -1;
    }

    /**
     * Builds pseudo-legal moves for every piece of the side to move, then filters them by
     * simulating each on a board copy.
     */
    public final ArrayList legalMoves() {
        // The king square is looked up once and reused for every non-king move in the filter.
        int kingSq = ArraysKt.indexOf(squares, sideSign() * 6);
        ArrayList legal_ = new ArrayList();
        ArrayList pseudo = new ArrayList(64);
        for (int from = 0; from < 64; from++) {
            int me = squares[from];
            if (me != 0) {
                boolean mine = (me > 0) == (sideSign() > 0);
                if (mine) {
                    int kind = Math.abs(me);
                    if (kind == 1) {
                        int dir = sideSign();
                        int file = from % 8;
                        int rank = from / 8;
                        // The pawn promotes when its next rank is 7 for the first side moving up
                        // or 0 for the second moving down.
                        boolean promote = rank + dir == (dir > 0 ? 7 : 0);
                        int forward = (rank + dir) * 8 + file;
                        if (squares[forward] == 0) {
                            addMoveOrPromotions(promote, pseudo, from, forward);
                            int jumpTo = forward + dir * 8;
                            // A double step needs the starting rank 1 or 6 and both squares empty;
                            // it can never promote.
                            if (rank == (dir > 0 ? 1 : 6) && squares[jumpTo] == 0) {
                                pseudo.add(new Move(from, jumpTo, 0));
                            }
                        }
                        for (int fileStep : new int[]{-1, 1}) {
                            int nf = file + fileStep;
                            if (nf >= 0 && nf < 8) {
                                int capture = (rank + dir) * 8 + nf;
                                int occ = squares[capture];
                                // A diagonal square with an opposite-signed piece is a capture; an
                                // empty one counts only when it equals enPassantSquare.
                                if (occ != 0 && ((occ > 0) != (dir > 0))) {
                                    addMoveOrPromotions(promote, pseudo, from, capture);
                                } else if (occ == 0 && capture == enPassantSquare) {
                                    pseudo.add(new Move(from, capture, 0));
                                }
                            }
                        }
                    } else if (kind == 2) {
                        addStepMoves(pseudo, from, KNIGHT_OFFSETS);
                    } else if (kind == 3) {
                        addSlidingMoves(pseudo, from, BISHOP_OFFSETS);
                    } else if (kind == 4) {
                        addSlidingMoves(pseudo, from, ROOK_OFFSETS);
                    } else if (kind == 5) {
                        addSlidingMoves(pseudo, from, ROOK_OFFSETS);
                        addSlidingMoves(pseudo, from, BISHOP_OFFSETS);
                    } else {
                        addStepMoves(pseudo, from, KING_OFFSETS);
                        // Castling is considered only while the king stands on 4 or 60.
                        int homeSq = sideSign() > 0 ? 4 : 60;
                        if (from == homeSq) {
                            int rule = sideSign() > 0 ? 1 : 4;
                            int kingSide = sideSign() > 0 ? 2 : 8;
                            int queenSide = sideSign() * 4;
                            // King side: right bit 1 or 4, from + 1 and from + 2 empty, from + 3
                            // holding queenSide (sideSign() * 4, the signed rook code), and the
                            // king's square and both squares it crosses unattacked.
                            if ((castlingRights & rule) != 0 && squares[from + 1] == 0 && squares[from + 2] == 0 && squares[from + 3] == queenSide && !isSquareAttacked(from, -sideSign(), squares) && !isSquareAttacked(from + 1, -sideSign(), squares) && !isSquareAttacked(from + 2, -sideSign(), squares)) {
                                pseudo.add(new Move(from, from + 2, 0));
                            }
                            // Queen side: right bit 2 or 8, the three squares toward the rook
                            // empty, the rook on from - 4, and from, from - 1 and from - 2
                            // unattacked; from - 3 only needs to be empty.
                            if (((castlingRights & kingSide)) != 0 && squares[from - 1] == 0 && squares[from - 2] == 0 && squares[from - 3] == 0 && squares[from - 4] == queenSide && !isSquareAttacked(from, -sideSign(), squares) && !isSquareAttacked(from - 1, -sideSign(), squares) && !isSquareAttacked(from - 2, -sideSign(), squares)) {
                                pseudo.add(new Move(from, from - 2, 0));
                            }
                        }
                    }
                }
            }
        }
        // Keep only moves that do not leave the own king attacked.
        int[] testBoard = Arrays.copyOf(squares, squares.length);
        // Each move is applied to one shared copy and undone afterwards, restoring from, to and
        // any removed en-passant pawn, so the next move sees the original board.
        for (Move item : (ArrayList<Move>) pseudo) {
            int from = item.from;
            int to = item.to;
            int mover = testBoard[from];
            int captured = testBoard[to];
            int ep = -1;
            int promou = item.promotion;
            testBoard[to] = promou != 0 ? promou * sideSign() : mover;
            testBoard[from] = 0;
            // Removing the en-passant pawn matters because it can expose the king along a rank.
            if (Math.abs(mover) == 1 && to == enPassantSquare && captured == 0 && to % 8 != from % 8) {
                ep = to - sideSign() * 8;
                testBoard[ep] = 0;
            }
            // A king move is tested on its destination; any other move on the stored king square.
            int testKing = Math.abs(mover) == 6 ? to : kingSq;
            if (!isSquareAttacked(testKing, -sideSign(), testBoard)) {
                legal_.add(item);
            }
            testBoard[from] = mover;
            testBoard[to] = captured;
            if (ep >= 0) {
                // The removed pawn belonged to the opponent, so -sideSign() puts it back.
                testBoard[ep] = -sideSign();
            }
        }
        return legal_;
    }

    @Override
    public final String toString() {
        // Builds the FEN piece field rank 8 first, e.g. "rnbqkbnr" for the start's top row and "8"
        // for an empty row.
        StringBuilder placement = new StringBuilder();
        for (int rank = 7; -1 < rank; rank += -1) {
            int empty = 0;
            for (int file = 0; file < 8; file++) {
                int value = squares[rank * 8 + file];
                if (value == 0) {
                    empty += 1;
                } else {
                    // Pending empty squares are written as a digit before the next piece and at
                    // the row's end.
                    if (empty > 0) {
                        placement.append(empty);
                    }
                    empty = 0;
                    char c = PIECE_LETTERS[Math.abs(value) - 1];
                    if (value > 0) {
                        c = Character.toUpperCase(c);
                    }
                    placement.append(c);
                }
            }
            if (empty > 0) {
                placement.append(empty);
            }
            if (rank > 0) {
                placement.append('/');
            }
        }
        StringBuilder rights = new StringBuilder();
        if ((castlingRights & 1) != 0) {
            rights.append('K');
        }
        if ((castlingRights & 2) != 0) {
            rights.append('Q');
        }
        if ((castlingRights & 4) != 0) {
            rights.append('k');
        }
        if ((castlingRights & 8) != 0) {
            rights.append('q');
        }
        String rightsStr = rights.toString();
        Side first = Side.FIRST;
        String sideStr = sideToMove == first ? "w" : "b";
        String epStr = enPassantSquare >= 0 ? squareName(enPassantSquare) : "-";
        String casStr = rightsStr.length() == 0 ? "-" : rightsStr;
        // Yields text like "ChessPosition(rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0
        // 1)".
        return Strings.concat("ChessPosition(", placement + " " + sideStr + " " + casStr + " " + epStr + " " + halfmoveClock + " " + fullmoveNumber, ")");
    }

    /**
     * True when any in-board square one offset away holds exactly the given signed code.
     */
    public static boolean isLeaperAttacked(int[] board, int file, int rank, int[][] offsets, int piece) {
        for (int[] offset : offsets) {
            int targetFile = offset[0] + file;
            int targetRank = offset[1] + rank;
            if (targetFile >= 0 && targetFile < 8 && targetRank >= 0 && targetRank < 8
                    && board[targetRank * 8 + targetFile] == piece) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each ray stops at its first piece and reports an attack only if that piece equals one of the
     * two codes.
     */
    public static boolean isSliderAttacked(int[] board, int file, int rank, int[][] directions, int qp, int rp) {
        for (int[] dir : directions) {
            int targetFile = dir[0] + file;
            int targetRank = dir[1] + rank;
            while (targetFile >= 0 && targetFile < 8 && targetRank >= 0 && targetRank < 8) {
                int piece = board[targetRank * 8 + targetFile];
                if (piece == 0) {
                    targetFile += dir[0];
                    targetRank += dir[1];
                    continue;
                }
                if (piece == qp || piece == rp) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Piece codes are multiples of enemyPiece (+1 or -1), which is also the pawn code. Multiples 2
     * and 6 are matched with knight and king offsets, 3 (bishop) on diagonals, 4 (rook) on
     * straights and 5 (queen) on both, as in PIECE_TYPES.
     */
    public static boolean isSquareAttacked(int targetSquare, int enemyPiece, int[] board) {
        int tf = targetSquare % 8, tr = targetSquare / 8;
        int pawnDir = enemyPiece;
        // An attacking pawn stands one rank behind the target in its own moving direction: for
        // enemyPiece +1 and target 28 (e4) it would be on 19 or 21.
        if (tr - pawnDir >= 0 && tr - pawnDir < 8) {
            for (int pf : new int[]{-1, 1}) {
                int sf = tf + pf;
                if (sf >= 0 && sf < 8 && board[((tr - pawnDir) * 8) + sf] == enemyPiece) {
                    return true;
                }
            }
        }
        if (isLeaperAttacked(board, tf, tr, KNIGHT_OFFSETS, enemyPiece * 2)) {
            return true;
        }
        if (isLeaperAttacked(board, tf, tr, KING_OFFSETS, enemyPiece * 6)) {
            return true;
        }
        if (isSliderAttacked(board, tf, tr, BISHOP_OFFSETS, enemyPiece * 3, enemyPiece * 5)) {
            return true;
        }
        return isSliderAttacked(board, tf, tr, ROOK_OFFSETS, enemyPiece * 4, enemyPiece * 5);
    }

    /**
     * Checks whether a pawn of color beside fromSquare can take onto toSquare without leaving
     * color's king attacked; e.g. color +1, toSquare 44 gives fromSquare 36 and neighbours 35 and
     * 37.
     */
    public static boolean canPromote(int toSquare, int color, int[] board) {
        int fromSquare = toSquare - (color * 8);
        int kingSquare = ArraysKt.indexOf(board, color * 6);
        // Without a king of that color the capture is reported as unavailable.
        if (kingSquare < 0) {
            return false;
        }
        for (int df : new int[]{-1, 1}) {
            int f = (fromSquare % 8) + df;
            if (f >= 0 && f < 8) {
                int captureSquare = (fromSquare - (fromSquare % 8)) + f;
                if (board[captureSquare] == color) {
                    int[] sim = Arrays.copyOf(board, board.length);
                    sim[toSquare] = color;
                    sim[captureSquare] = 0;
                    sim[fromSquare] = 0;
                    if (!isSquareAttacked(kingSquare, -color, sim)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps a rook corner to its right bit: 0 (a1) to 2, 7 (h1) to 1, 56 (a8) to 8, 63 (h8) to 4,
     * any other square to 0.
     */
    public static final int castlingRightsMask(int square) {
        if (square != 0) {
            if (square != 7) {
                if (square != 56) {
                    if (square != 63) {
                        return 0;
                    }
                    return 4;
                }
                return 8;
            }
            return 1;
        }
        return 2;
    }

    /**
     * File becomes 'a' plus index % 8 and rank '1' plus index / 8, so 12 gives "e2".
     */
    public static final String squareName(int index) {
        return "" + ((char) ((index % 8) + 97)) + ((char) ((index / 8) + 49));
    }

    /**
     * Groups consecutive values into pairs; an odd trailing value is dropped by the integer
     * division.
     */
    public static final int[][] toPairs(int... values) {
        int[][] result = new int[values.length / 2][];
        for (int i = 0; i < result.length; i++) {
            result[i] = new int[]{values[i * 2], values[(i * 2) + 1]};
        }
        return result;
    }
}

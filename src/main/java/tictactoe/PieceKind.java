/*
 * Kinds a Piece can have; TicTacToePosition uses only MARK.
 */
package tictactoe;

public enum PieceKind {
    PAWN,
    KNIGHT,
    BISHOP,
    ROOK,
    QUEEN,
    KING,
    MAN,
    DISC,
    MARK
}

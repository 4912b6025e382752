package tictactoe;

/** Why a game ended drawn. */
public enum DrawReason {
    STALEMATE,
    INSUFFICIENT_MATERIAL,
    FIFTY_MOVES,
    FORTY_MOVES,
    REPETITION,
    EQUAL_DISCS,
    /**
     * FULL_BOARD is the only draw reason TicTacToePosition gives.
     */
    FULL_BOARD
}

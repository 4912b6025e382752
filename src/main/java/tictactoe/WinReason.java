package tictactoe;

/** Why a game ended in a win. */
public enum WinReason {
    CHECKMATE,
    NO_MOVES,
    MORE_DISCS,
    /**
     * This is the only reason TicTacToePosition reports.
     */
    THREE_IN_A_ROW
}

package tictactoe;

/** Why a move failed to apply. */
public enum RejectReason {
    /**
     * MALFORMED means the text is not a move at all. ILLEGAL means it is well-formed but not
     * allowed here.
     */
    MALFORMED,
    ILLEGAL
}

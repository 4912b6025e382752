package tictactoe;

/** What Position.applyMove gives: MoveApplied or MoveRejected. */
public interface MoveResult {
}

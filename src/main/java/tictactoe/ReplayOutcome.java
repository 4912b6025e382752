package tictactoe;

/** What replaying a move list gives: ReplayReplayed, ReplayFailure or ReplayTooLong. */
public interface ReplayOutcome {
}

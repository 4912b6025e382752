package tictactoe;

/**
 * How a position stands: WinOutcome, DrawOutcome, or ChatNone.INSTANCE while the game goes on.
 */
public interface GameOutcome {
}

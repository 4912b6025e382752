package tictactoe;

import java.util.ArrayList;

/**
 * A game position: applies moves given as text, lists the moves it accepts, renders its board and
 * reports the outcome.
 */
public abstract class Position {

    public abstract Board toBoard();
    public abstract Side currentSide();
    public abstract MoveResult applyMove(final String moveName);
    /**
     * In TicTacToePosition, every name listed here is accepted by applyMove.
     */
    public abstract ArrayList moveNames();
    public abstract GameOutcome outcome();

}

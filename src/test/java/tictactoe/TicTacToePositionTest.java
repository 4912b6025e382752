/*
 * Plays tic-tac-toe through TicTacToePosition.applyMove, where each move is a cell number from 1
 * to 9 given as text. The tests check the outcome, the side to move, and how bad moves are
 * rejected.
 */
package tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TicTacToePositionTest {

    /**
     * Every move must be applied, and each next position is taken from MoveApplied.
     */
    private static Position play(String... moves) {
        Position position = TicTacToePosition.EMPTY;
        for (String move : moves) {
            MoveResult result = position.applyMove(move);
            assertTrue(move + " gave " + result, result instanceof MoveApplied);
            position = ((MoveApplied) result).position;
        }
        return position;
    }

    @Test
    public void firstSideWinsWithARowAndTheGameTakesNoMoreMoves() {
        // The first side takes 1, 2 and 3 against 4 and 5, completing the top row. After that no
        // move names remain and any move is illegal.
        Position position = play("1", "4", "2", "5", "3");
        assertEquals(new WinOutcome(Side.FIRST, WinReason.THREE_IN_A_ROW), position.outcome());
        assertTrue(position.moveNames().isEmpty());
        assertEquals(new MoveRejected(RejectReason.ILLEGAL), position.applyMove("6"));
    }

    @Test
    public void fullBoardWithoutALineIsADraw() {
        Position position = play("1", "5", "9", "2", "8", "7", "3", "6", "4");
        assertEquals(new DrawOutcome(DrawReason.FULL_BOARD), position.outcome());
        // Rows read cells 1-3, 4-6 and 7-9, and the trailing o is the side to move after nine
        // moves.
        assertEquals("TicTacToePosition(xox/xoo/oxx o)", position.toString());
    }

    @Test
    public void takenCellIsIllegalAndOtherTextIsMalformed() {
        Position position = play("5");
        assertEquals(ChatNone.INSTANCE, position.outcome());
        assertEquals(Side.SECOND, position.currentSide());
        assertEquals(new MoveRejected(RejectReason.ILLEGAL), position.applyMove("5"));
        // 0 and 12 fall outside cells 1 to 9, so they are malformed, whereas the taken cell 5 is
        // illegal.
        assertEquals(new MoveRejected(RejectReason.MALFORMED), position.applyMove("0"));
        assertEquals(new MoveRejected(RejectReason.MALFORMED), position.applyMove("12"));
    }
}

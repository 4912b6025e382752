package tictactoe;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Reversi flips found by EightColumnPosition.raysFrom. */
public class ReversiFlipTest {

    /** The opening: second side on d4 and e5, first side on e4 and d5. */
    private static int[] opening() {
        int[] cells = new int[64];
        cells[27] = -1;
        cells[36] = -1;
        cells[28] = 1;
        cells[35] = 1;
        return cells;
    }

    @Test
    public void aRunNotClosedByOwnDiscFlipsNothing() {
        // From e3 the line to d4 runs on to the empty c5; e4 is already the first side's.
        assertEquals(Arrays.asList(), EightColumnPosition.raysFrom(20, 1, opening()));
        // An occupied cell is never a move.
        assertEquals(Arrays.asList(), EightColumnPosition.raysFrom(27, 1, opening()));
    }
}

package tictactoe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Checkers captures found by Rays.collectCaptures. */
public class CheckersJumpTest {

    @Test
    public void manJumpsTwiceAndTheBoardIsLeftAsItWas() {
        // A first-side man on square 8 (row 2), second-side men on 13 and 22 in its forward
        // diagonal, empty landing squares 17 and 26.
        int[] board = new int[32];
        board[8] = 1;
        board[13] = -1;
        board[22] = -1;
        int[] before = board.clone();
        ArrayList path = new ArrayList(Arrays.asList(8));
        ArrayList moves = new ArrayList();
        Rays.collectCaptures(board, 8, 1, path, moves);
        assertEquals(Arrays.asList(new JumpMove(Arrays.asList(8, 17, 26), true)), moves);
        assertArrayEquals(before, board);
        assertEquals(Arrays.asList(8), path);
    }

    @Test
    public void manDoesNotJumpBackwardsButAKingDoes() {
        // The second-side piece on 13 sits behind a first-side piece on 17.
        int[] board = new int[32];
        board[17] = 1;
        board[13] = -1;
        ArrayList moves = new ArrayList();
        Rays.collectCaptures(board, 17, 1, new ArrayList(Arrays.asList(17)), moves);
        assertEquals(0, moves.size());
        board[17] = 2;
        Rays.collectCaptures(board, 17, 2, new ArrayList(Arrays.asList(17)), moves);
        assertEquals(Arrays.asList(new JumpMove(Arrays.asList(17, 8), true)), moves);
    }
}

package tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Chess rules of Offsets. */
public class OffsetsTest {

    private static Position play(String... moves) {
        Position position = Offsets.PARSED_START;
        for (String move : moves) {
            MoveResult result = position.applyMove(move);
            assertTrue(move + " gave " + result, result instanceof MoveApplied);
            position = ((MoveApplied) result).position;
        }
        return position;
    }

    @Test
    public void openingMoveIsAppliedAndIllegalOrMalformedMovesAreRejected() {
        assertEquals(20, Offsets.PARSED_START.moveNames().size());
        Position position = play("e2e4");
        assertEquals("ChessPosition(rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq - 0 1)", position.toString());
        assertEquals(new MoveRejected(RejectReason.ILLEGAL), position.applyMove("e7e4"));
        assertEquals(new MoveRejected(RejectReason.MALFORMED), position.applyMove("e7"));
    }

    /** White: king e1, pawn a2; black: king e8 and the given piece on the given square. */
    private static Offsets whiteInCheckBy(int square, int piece) {
        int[] squares = new int[64];
        squares[4] = 6;
        squares[8] = 1;
        squares[60] = -6;
        squares[square] = piece;
        return new Offsets(squares, Side.FIRST, 0, -1, 0, 1, kotlin.collections.CollectionsKt.emptyList());
    }

    @Test
    public void aMoveThatIgnoresCheckIsRejected() {
        // A bishop on b4 checks along the diagonal, a rook on h1 along the rank.
        for (Offsets position : new Offsets[]{whiteInCheckBy(25, -3), whiteInCheckBy(7, -4)}) {
            assertEquals(new MoveRejected(RejectReason.ILLEGAL), position.applyMove("a2a3"));
            assertTrue(position.applyMove("e1e2") instanceof MoveApplied);
        }
    }
}

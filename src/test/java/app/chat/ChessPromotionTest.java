package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A chess game from the chat, Bob answering from his session, up to Ann's pawn taking a rook
 * on the last rank and becoming a queen (the choice of piece, "promote-q").
 */
@RunWith(RobolectricTestRunner.class)
public class ChessPromotionTest extends GameTestBase {

    @Test
    public void aChessPawnIsPromotedOnTheBoard() throws Exception {
        start("chess");
        try {
            newGame("chess");
            String id = bobsGame(g -> true).id;
            String[] mine = {"a2", "a4", "a4", "b5", "b5", "a6", "a6", "b7"};
            String[] theirs = {"b7b5", "a7a6", "c8b7", "b8c6"};
            for (int i = 0; i < theirs.length; i++) {
                annMoves(mine[2 * i], mine[2 * i + 1]);
                int played = 2 * i + 1;
                bobsGame(g -> g.log.size() >= played);
                assertTrue(bob.sendMove(ann.userId, bobsThread, id, theirs[i]));
                annCatchesUp(id, played + 1);
            }
            annMoves("b7", "a8");
            click("promote-q");
            ChatState game = bobsGame(g -> g.log.size() == 9);
            assertEquals("b7a8q", game.log.get(8));
        } finally {
            stop();
        }
    }
}

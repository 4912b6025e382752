package app.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tictactoe.GameType;
import tictactoe.Side;

/**
 * Game endings: a game cancelled before Bob moved; a draw offered after his move, then the game
 * resigned (asked first); Bob's invitation declined.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEndingsTest extends GameTestBase {

    @Test
    public void gamesAreCancelledResignedAndDeclined() throws Exception {
        start("ends");
        try {
            // Cancelled before Bob moved.
            newGame("tictactoe");
            click("game-cancel");
            assertNotNull(bobsGame(g -> "cancel".equals(g.ending)));

            // A draw offered after Bob's move, then the game resigned.
            newGame("tictactoe");
            String id = bobsGame(g -> g.ending == null).id;
            click("cell-5");
            bobsGame(g -> g.log.size() == 1);
            assertTrue(bob.sendMove(ann.userId, bobsThread, id, "1"));
            annCatchesUp(id, 2);
            click("cell-9");
            click("game-draw-offer");
            assertNotNull(bobsGame(g -> g.offerBy == Side.FIRST));
            click("game-resign");
            click("game-resign-confirm");
            assertNotNull(bobsGame(g -> "resign".equals(g.ending)));

            // Bob's invitation declined.
            bob.sendGameInvite(ann.userId, GameType.REVERSI, false);
            String invite = bobsGame(g -> g.type == GameType.REVERSI).id;
            annCatchesUp(invite, 0);
            click("game-decline");
            assertNotNull(bobsGame(g -> "decline".equals(g.ending)));
        } finally {
            stop();
        }
    }
}

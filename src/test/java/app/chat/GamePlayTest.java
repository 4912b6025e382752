package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.test.FindersKt;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tictactoe.GameType;

/**
 * A game and a move: Ann invites Bob to checkers from the chat's picker; a move the board does not
 * allow is refused, the next one reaches Bob.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest extends GameTestBase {

    @Test
    public void aGameInvitedFromTheChatIsPlayedWithTheContact() throws Exception {
        start("game");
        try {
            newGame("checkers");
            ChatState invited = bobsGame(g -> true);
            assertNotNull(invited);
            assertEquals(GameType.CHECKERS, invited.type);

            // 11 to 14 is no move: the board drops it and it stays Ann's move.
            annMoves("11", "14");
            assertTrue(!FindersKt.onAllNodesWithText(rule, "Checkers: Your move", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
            annMoves("11", "15");
            assertEquals(Arrays.asList("11-15"), bobsGame(g -> !g.log.isEmpty()).log);
        } finally {
            stop();
        }
    }
}

package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A game from the chat: Ann invites Bob to tic-tac-toe with the chat's "New game" picker, Bob's
 * session finds the game after a sync, and the move Ann plays on the board reaches Bob's copy.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private void click(String tag) {
        rule.waitUntil(10000L, () -> tagged(tag));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    /** Bob's copy of the latest game in his thread with Ann, synced from the relay (at most ten polls a second). */
    private static ChatState bobsGame(ChatSession bob, String thread, int moves) throws InterruptedException {
        for (int pass = 0; pass < 100; pass++) {
            bob.syncAll(0);
            ChatState game = null;
            for (ChatEntry entry : bob.getThreadMessages(thread)) {
                if (entry.game != null) game = bob.findGame(thread, entry.game.id);
            }
            if (game != null && game.log.size() >= moves) return game;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void aGameInvitedFromTheChatIsPlayedWithTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "game_ann");
            ChatSession bob = TestAccounts.chatSession(server, "game_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");
            String thread = WireCodec2.userKey(account.userId);

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Bob", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
                click("new-game-open");
                click("new-game-tictactoe");
                click("new-game-first");
                click("new-game-start");

                ChatState invited = bobsGame(bob, thread, 0);
                assertNotNull(invited);
                assertEquals(tictactoe.GameType.TICTACTOE, invited.type);

                // Ann goes first: the centre square is one of her legal moves.
                click("cell-5");
                ChatState moved = bobsGame(bob, thread, 1);
                assertNotNull(moved);
                assertEquals(Arrays.asList("5"), moved.log);
            }
        }
    }
}

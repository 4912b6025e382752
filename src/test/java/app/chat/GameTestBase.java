package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.function.Predicate;
import kotlin.Unit;
import org.junit.Rule;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/**
 * What the game tests share: Ann in the app (MainActivity against the relay stand-in) with the
 * chat with Bob open, Bob in his own session, and their steps on either end. The screen is a
 * phone's (411 by 891 dp), so the chat shows the whole board with the buttons below it.
 */
@Config(qualifiers = "w411dp-h891dp")
public abstract class GameTestBase {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private RelayServer server;
    protected Account ann;
    protected ChatSession bob;
    protected String bobsThread;
    protected ActivityScenario<MainActivity> scenario;

    protected boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    protected void click(String tag) {
        rule.waitUntil(10000L, () -> tagged(tag));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    protected void openBob() {
        rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Bob", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
        ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
    }

    /** Ann signed in with Bob as her contact, the app started and the chat with Bob open. */
    protected void start(String name) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        server = RelayServer.start(0);
        ann = TestAccounts.signUp(server, name + "_ann");
        bob = TestAccounts.chatSession(server, name + "_bob");
        bob.onGameSent = (peer, id, at) -> Unit.INSTANCE;
        TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, ann, bob, "Bob");
        bobsThread = WireCodec2.userKey(ann.userId);
        scenario = ActivityScenario.launch(MainActivity.class);
        openBob();
    }

    protected void stop() {
        scenario.close();
        server.close();
    }

    protected void newGame(String type) {
        click("new-game-open");
        click("new-game-" + type);
        click("new-game-first");
        click("new-game-start");
    }

    /** Bob's copy of the latest game with Ann once it passes test, synced from the relay. */
    protected ChatState bobsGame(Predicate<ChatState> test) throws InterruptedException {
        for (int pass = 0; pass < 100; pass++) {
            bob.syncAll(0);
            ChatState game = null;
            for (ChatEntry entry : bob.getThreadMessages(bobsThread)) {
                if (entry.game != null) game = bob.findGame(bobsThread, entry.game.id);
            }
            if (game != null && test.test(game)) return game;
            Thread.sleep(100);
        }
        return null;
    }

    /** Ann's app catches up with the relay (the view model's refresh, as back in the foreground) and opens the chat again. */
    protected void annCatchesUp(String gameId, int moves) throws InterruptedException {
        MessengerViewModel[] vm = new MessengerViewModel[1];
        scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
        String thread = WireCodec2.userKey(bob.selfId);
        for (int pass = 0; pass < 100; pass++) {
            ChatState game = vm[0].account.findGame(thread, gameId);
            if (game != null && game.log.size() >= moves) break;
            if (pass % 10 == 0) vm[0].refresh();
            Thread.sleep(100);
        }
        click("back");
        openBob();
    }

    protected void annMoves(String from, String to) {
        click("cell-" + from);
        click("cell-" + to);
    }
}

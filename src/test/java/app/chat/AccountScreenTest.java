package app.chat;

import android.app.Application;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import java.util.concurrent.locks.LockSupport;
import org.json.JSONObject;
import org.junit.Rule;
import stubs.relay.RelayServer;

/**
 * What the account settings' tests share: an account signed in on this device at start, the
 * settings opened from the home, and taps and typing by the tree's tags. (One test a class: the
 * view model factory keeps the first test's application, and with it its vault.)
 */
public abstract class AccountScreenTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    protected final Application app = ApplicationProvider.getApplicationContext();

    /** An account of [name] on [server], whose credential this device's vault holds. */
    protected Account signedIn(RelayServer server, String name) throws Exception {
        Account account = TestAccounts.signUp(server, name);
        EncryptedStore vault = vault();
        vault.saveIdentity(TestAccounts.newIdentity());
        vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                .put("username", account.username).put("appPassword", account.appPassword)
                .put("userId", account.userId));
        return account;
    }

    protected EncryptedStore vault() throws Exception {
        return VaultRepository.vaultRepository(app);
    }

    protected boolean shown(String tag) {
        return !rule.onAllNodes(FiltersKt.hasTestTag(tag), false).fetchSemanticsNodes(true, "").isEmpty();
    }

    protected boolean shownText(String text) {
        return !rule.onAllNodes(FiltersKt.hasText(text, false, false), false).fetchSemanticsNodes(true, "").isEmpty();
    }

    protected SemanticsNodeInteraction node(String tag) {
        return scrolledTo(rule, tag);
    }

    /** The node tagged [tag] once it shows, scrolled into view (a dialog's nodes have no scrolling parent). */
    private static SemanticsNodeInteraction scrolledTo(ComposeTestRule rule, String tag) {
        rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag(tag), false).fetchSemanticsNodes(true, "").isEmpty());
        SemanticsNodeInteraction node = FindersKt.onNodeWithTag(rule, tag, false);
        try {
            return ActionsKt.performScrollTo(node);
        } catch (AssertionError inDialog) {
            return node;
        }
    }

    protected void tap(String tag) {
        tapSteady(rule, tag);
    }

    /**
     * Taps the node tagged [tag] once it holds still in view: what loads as the settings open (the
     * devices, this device's code, the mailboxes) moves the rows under it, and a row scrolled to
     * before that would be tapped where it no longer is.
     */
    public static void tapSteady(ComposeTestRule rule, String tag) {
        Rect seen = null;
        for (int look = 0, still = 0; look < 40 && still < 3; look++) {
            Rect at = scrolledTo(rule, tag).fetchSemanticsNode("").getBoundsInRoot();
            still = at.equals(seen) ? still + 1 : 0;
            seen = at;
            LockSupport.parkNanos(100_000_000L);
        }
        ActionsKt.performClick(scrolledTo(rule, tag));
    }

    protected void type(String tag, String text) {
        TextActionsKt.performTextReplacement(node(tag), text);
    }
}

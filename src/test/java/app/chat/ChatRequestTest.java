/*
 * Builds the signed-in state by hand: an account registered with a device identity, saved in the
 * vault with its credential and an empty roster kept off the server. Three other sessions each
 * send one text, and the app starts only after every send is delivered, so the home can list a
 * request per sender. The test then accepts, blocks and deletes one each, waiting after every tap
 * for the screen to change.
 */
package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import app.model.PreKeyStore;
import io.galretia.messenger.app.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

import static org.junit.Assert.assertTrue;

/**
 * Three strangers write to an account with a hand-kept roster: the home lists their chat requests;
 * the one accepted becomes a contact, the one blocked leaves the requests (listContacts2 leaves the
 * blocked set out) and the one deleted goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRequestTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(SemanticsMatcher matcher) {
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private void click(String tag) {
        // Waiting first means a tap on a row the home has not drawn yet waits up to ten seconds
        // instead of failing at once.
        rule.waitUntil(10000L, () -> shown(FiltersKt.hasTestTag(tag)));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void requestsAreAcceptedBlockedAndDeleted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "req_ann");
            PreKeyStore identity = TestAccounts.newIdentity();
            TestAccounts.registerDevice(server, account, identity, 5);
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            // The identity registered on the relay is the one saved in the vault, so the app's
            // device keys match what the relay holds for the account.
            vault.saveIdentity(identity);
            vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword)
                    .put("userId", account.userId));
            // The roster starts empty and flagged offServer, so none of the three senders is in it
            // when their texts arrive.
            vault.writeRecord("roster", new JSONObject().put("offServer", true).put("items", new JSONArray()));
            ChatSession bob = TestAccounts.chatSession(server, "req_bob");
            ChatSession carl = TestAccounts.chatSession(server, "req_carl");
            ChatSession dora = TestAccounts.chatSession(server, "req_dora");
            assertTrue(bob.sendMessage(account.userId, "hi Ann", null, null).hasDelivered());
            assertTrue(carl.sendMessage(account.userId, "buy now", null, null).hasDelivered());
            assertTrue(dora.sendMessage(account.userId, "cheap pills", null, null).hasDelivered());

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                click("request-accept-" + bob.selfId);
                // The name must show under the node tagged contacts, not just anywhere, since the
                // text alone could match outside the contacts list.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("req_bob", true, false)
                        .and(FiltersKt.hasAnyAncestor(FiltersKt.hasTestTag("contacts")))));

                click("request-block-" + carl.selfId);
                rule.waitUntil(10000L, () -> !shown(FiltersKt.hasTestTag("request-block-" + carl.selfId)));
                click("request-delete-" + dora.selfId);
                // Deleting the last request should remove the whole requests section, which also
                // shows the blocked row stayed gone.
                rule.waitUntil(10000L, () -> !shown(FiltersKt.hasTestTag("requests")));
            }
        }
    }
}

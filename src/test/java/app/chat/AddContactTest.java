/*
 * Drives the add-contact flow through the real MainActivity under Robolectric. A relay stub holds
 * two signed-up accounts, and the app's vault is seeded with an identity and a credential record
 * for one of them, so the activity opens on the home. The Compose rule then types into, taps and
 * waits on tagged nodes.
 */
package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import io.galretia.messenger.app.MainActivity;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * Adding a contact from the home of a new account (its roster kept by the relay): a handle nobody
 * has is looked up and reported missing, the miss goes once the text changes, and the other
 * account's handle, added, shows in the contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {

    /**
     * An empty compose rule attaches to whatever activity ActivityScenario launches instead of
     * starting its own.
     */
    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(SemanticsMatcher matcher) {
        // True when at least one node in the unmerged tree matches; used as the polling condition
        // for waitUntil.
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void aHandleAddedFromTheHomeShowsInTheContacts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "add_ann");
            TestAccounts.signUp(server, "add_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            vault.saveIdentity(TestAccounts.newIdentity());
            // The credential record points the app at this stub's URL and carries the account's
            // app password and user id.
            vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword)
                    .put("userId", account.userId));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // The contacts list appearing shows that the home has loaded with the stored
                // credential.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasTestTag("contacts")));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "add-contact-input", false), "nobody_here");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "lookup-contact", false));
                // The miss message repeats the handle that was typed, so the full text is matched
                // exactly.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("No account found for nobody_here.", false, false)));

                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "add-contact-input", false), "add_bob");
                // Replacing the text must remove the lookup-miss node before the add button is
                // tapped.
                rule.waitUntil(5000L, () -> !shown(FiltersKt.hasTestTag("lookup-miss")));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "add-contact-button", false));
                // The field is cleared on the tap, so the handle shown is the new contact's row.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("add_bob", false, false)
                        .and(FiltersKt.hasAnyAncestor(FiltersKt.hasTestTag("contacts")))));
            }
        }
    }
}

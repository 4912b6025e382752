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

import static org.junit.Assert.assertFalse;

/**
 * The web search, opened from the settings' row: Go on an empty field sends nothing; a query
 * brings the pages the relay's search finds among the pages it hosts, and More the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSearchTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(SemanticsMatcher matcher) {
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void anEmptySearchIsNotSentAndAQueryFindsAHostedPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "ws_ann");
            server.putPage("lamps", "<html><head><title>Harbour lighthouse lamps</title></head><body>Old lamps of the harbour.</body></html>");
            // Ten more pages name the lighthouse in their title; the one that has it only in its
            // text comes last, on the second page.
            for (int i = 0; i < 10; i++) {
                server.putPage("tower" + i, "<html><head><title>Lighthouse tower " + i + "</title></head><body>A tower.</body></html>");
            }
            server.putPage("keeper", "<html><head><title>The keeper's log</title></head><body>Nights at the lighthouse.</body></html>");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            vault.saveIdentity(TestAccounts.newIdentity());
            vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword)
                    .put("userId", account.userId));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasTestTag("contacts")));
                // The settings' web search row (MessengerSettingsContent 3, ViewModelAction 4).
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "settings", false));
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("open-web-search")));
                AccountScreenTest.tapSteady(rule, "open-web-search");
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("web-search-field")));

                // Sent, an empty query would come back refused and show on the problem line.
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "web-search-go", false));
                Thread.sleep(500L);
                rule.waitForIdle();
                assertFalse(shown(FiltersKt.hasTestTag("web-search-problem")));

                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "web-search-field", false), "lighthouse");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "web-search-go", false));
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("Harbour lighthouse lamps", false, false)
                        .and(FiltersKt.hasAnyAncestor(FiltersKt.hasTestTag("web-result")))));
                AccountScreenTest.tapSteady(rule, "web-search-more");
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("The keeper's log", false, false)));
            }
        }
    }
}

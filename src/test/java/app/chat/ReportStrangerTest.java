/*
 * Signs an account up, registers a device for it, and writes the same identity and a credential
 * record into the app's vault. A third session then sends that account a message before launch, so
 * the app starts with a chat request waiting. The test opens that request from the home screen's
 * requests list, picks spam as the reason, and sends the report. It waits until the relay holds a
 * report and then checks that report's subject, reason and text.
 */
package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import app.model.PreKeyStore;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A stranger's chat request opened from the home offers a report: the reason chosen and their
 * message reach the relay's moderators.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportStrangerTest {

    /**
     * An empty compose rule attaches to the activity that ActivityScenario launches.
     */
    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * Waits up to 10 s for the tag before clicking, because each step's node appears only after
     * the previous click has recomposed the screen.
     */
    private void click(String tag) {
        rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag(tag), false).fetchSemanticsNodes(true, "").isEmpty());
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void aStrangerIsReportedFromTheirChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "rep_ann");
            PreKeyStore identity = TestAccounts.newIdentity();
            TestAccounts.registerDevice(server, account, identity, 5);
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            // The identity registered above is saved in the vault, so the app runs as that
            // registered device.
            vault.saveIdentity(identity);
            vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword)
                    .put("userId", account.userId));
            ChatSession carl = TestAccounts.chatSession(server, "rep_carl");
            // Checked before launch, so the message is already on the relay when the app first
            // reads it.
            assertTrue(carl.sendMessage(account.userId, "buy now", null, null).hasDelivered());

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag("requests"), false).fetchSemanticsNodes(true, "").isEmpty());
                // The row opens the chat; its title text is tapped (the row's middle holds its buttons).
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "User " + carl.selfId, false, false, true));
                // The three clicks must happen in this order, since each opens the step whose node
                // the next one needs.
                click("report-stranger");
                click("report-reason-spam");
                click("report-send");
                // Polls the relay's report list directly and does not check the app's own screen.
                rule.waitUntil(10000L, () -> !server.reports().isEmpty());
            }
            List<JSONObject> reports = server.reports();
            // Index 0 is the only report expected from this run.
            assertEquals(carl.selfId, reports.get(0).getLong("about"));
            assertEquals("spam", reports.get(0).getString("reason"));
            assertEquals("buy now", reports.get(0).getString("content"));
        }
    }
}

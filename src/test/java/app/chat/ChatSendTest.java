package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/**
 * The messenger's core job from the home: signed in, a tap on a contact opens the chat, a text
 * typed and sent there shows in the chat's lines, and the contact reads it from the relay.
 */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: the home holds its header, settings, contact field, groups and stories above the contacts.
@Config(qualifiers = "w411dp-h891dp")
public class ChatSendTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void aTextSentFromTheHomeReachesTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "chat_ann");
            ChatSession bob = TestAccounts.chatSession(server, "chat_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            // Bob is in the roster kept by hand (offServer), which the start does not replace.
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
                rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithTag(rule, "message-input", false).fetchSemanticsNodes(true, "").isEmpty());
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), "hello Bob");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
                // The field is cleared at once, so the text shown is the chat's new line.
                rule.waitUntil(10000L, () -> shown("hello Bob"));
            }

            bob.syncAll(0);
            List<ChatEntry> received = bob.getThreadMessages(WireCodec2.userKey(account.userId));
            assertEquals("hello Bob", received.get(received.size() - 1).text);
            assertFalse(received.get(received.size() - 1).mine);
        }
    }
}

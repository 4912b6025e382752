package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.compose.ui.test.AssertionsKt;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * Key transparency: the require-key-log switch turned on in the settings; a text to a
 * contact first checks the contact's device key against the relay's key log (its inclusion under
 * the log's head, which is then pinned), and reaches the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyLogTest extends AccountScreenTest {

    @Test
    public void aContactsKeyIsCheckedAgainstTheLogBeforeTheText() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "kl_ann");
            ChatSession bob = TestAccounts.chatSession(server, "kl_bob");
            TestAccounts.storeSignedIn(vault(), server, account, bob, "Bob");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("require-key-log");
                AssertionsKt.assertIsOn(node("require-key-log"));
                tap("settings-close");
                tap("buddy-circle-" + bob.selfId);
                type("message-input", "hello Bob");
                tap("send");
                rule.waitUntil(10000L, () -> shownText("hello Bob"));
            }
            assertNotNull(vault().loadKeylogPin("127.0.0.1"));
            bob.syncAll(0);
            List<ChatEntry> received = bob.getThreadMessages(WireCodec2.userKey(account.userId));
            assertEquals("hello Bob", received.get(received.size() - 1).text);
        }
    }
}

package app.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import app.model.EncryptedStore;
import io.galretia.messenger.app.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * In a call placed from the chat, "call-mute" (ToggleTrackAction) turns the call's audio track off
 * and marks the call muted; a second tap turns it on again.
 */
@RunWith(RobolectricTestRunner.class)
public class CallMuteTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void muteTurnsTheAudioTrackOffAndOnAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "mute_ann");
            ChatSession bob = TestAccounts.chatSession(server, "mute_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                MessengerViewModel[] ann = new MessengerViewModel[1];
                scenario.onActivity(a -> ann[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Bob", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
                ann[0].onBuddyTapped(bob.selfId, "Bob");
                rule.waitUntil(5000L, () -> tagged("start-call"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "start-call", false));
                rule.waitUntil(10000L, () -> tagged("call-mute"));
                assertNotNull(ann[0].callManager.audioTrack);

                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "call-mute", false));
                rule.waitUntil(5000L, () -> ann[0].currentState().call.muted);
                assertFalse(ann[0].callManager.audioTrack.enabled());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "call-mute", false));
                rule.waitUntil(5000L, () -> !ann[0].currentState().call.muted);
                assertTrue(ann[0].callManager.audioTrack.enabled());

                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "call-end", false));
                rule.waitUntil(5000L, () -> tagged("chat"));
            }
        }
    }
}

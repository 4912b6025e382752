package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/**
 * A sent line's actions menu in the open chat (a long press on the line, the tree's
 * ThreadListItemRenderer and MessageActionsMenu): a reaction reaches the contact, copy puts the
 * text on the clipboard and delete takes the line off this phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessageActionsTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private Account ann;

    /** Ann signed in on this phone, with Bob (returned) as a contact. */
    private ChatSession signIn(RelayServer server) throws Exception {
        ann = TestAccounts.signUp(server, "act_ann");
        ChatSession bob = TestAccounts.chatSession(server, "act_bob");
        TestAccounts.storeSignedIn(VaultRepository.vaultRepository((Application) ApplicationProvider.getApplicationContext()), server, ann, bob, "Bob");
        return bob;
    }

    /** Opens Bob's chat and sends "hello Bob". */
    private void sendLine() {
        rule.waitUntil(10000L, () -> shown("Bob"));
        ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
        rule.waitUntil(5000L, () -> tagged("message-input"));
        TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), "hello Bob");
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
        rule.waitUntil(20000L, () -> shown("hello Bob"));
    }

    private void longPressLine() {
        TouchHelpers.longPress(FindersKt.onNodeWithText(rule, "hello Bob", false, false, false));
        rule.waitUntil(5000L, () -> tagged("delete-message"));
    }

    @Test
    public void aReactionReachesTheContact() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine();
                // Bob's phone has the line before the reaction to it comes.
                bob.syncAll(0);
                longPressLine();
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "react-\u2764\ufe0f", false));
                // The menu closes and the line shows the reaction once it is sent.
                rule.waitUntil(10000L, () -> !tagged("delete-message") && shown("\u2764\ufe0f"));
            }
            bob.syncAll(0);
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            Set<?> who = (Set<?>) ((Map<?, ?>) lines.get(lines.size() - 1).reactions).get("\u2764\ufe0f");
            assertTrue(String.valueOf(lines.get(lines.size() - 1).reactions), who != null && who.contains(ann.userId));
        }
    }

    @Test
    public void copyThenDeleteHere() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine();
                longPressLine();
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Copy", false, false, false));
                ClipboardManager clipboard = (ClipboardManager) ((Context) ApplicationProvider.getApplicationContext()).getSystemService(Context.CLIPBOARD_SERVICE);
                assertEquals("hello Bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                longPressLine();
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "delete-message", false));
                rule.waitUntil(10000L, () -> !shown("hello Bob"));
            }
        }
    }
}

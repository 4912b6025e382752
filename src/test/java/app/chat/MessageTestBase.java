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
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import app.model.BlobRef;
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
 * What the tests of a sent line's actions menu share (a long press on the line in the open chat,
 * the tree's ThreadListItemRenderer and MessageActionsMenu). Each test stands in its own class, so
 * each starts on an app of its own.
 */
public abstract class MessageTestBase {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    protected boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    protected boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    protected Account ann;

    /** Ann signed in on this phone, with Bob (returned) as a contact. */
    protected ChatSession signIn(RelayServer server) throws Exception {
        ann = TestAccounts.signUp(server, "act_ann");
        ChatSession bob = TestAccounts.chatSession(server, "act_bob");
        TestAccounts.storeSignedIn(VaultRepository.vaultRepository((Application) ApplicationProvider.getApplicationContext()), server, ann, bob, "Bob");
        return bob;
    }

    /** Opens Bob's chat from the home. */
    protected void openChat() {
        rule.waitUntil(10000L, () -> shown("Bob"));
        ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
        rule.waitUntil(5000L, () -> tagged("message-input"));
    }

    /** Opens Bob's chat and sends [text]. */
    protected void sendLine(String text) {
        openChat();
        TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), text);
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
        rule.waitUntil(20000L, () -> shown(text));
    }

    /**
     * Bob's attachment [ref] sent to Ann once the app's start has registered this device, the app
     * then catching up with the relay (its refresh, as back in the foreground); returns the app's view model.
     */
    protected MessengerViewModel receive(ActivityScenario<MainActivity> scenario, ChatSession bob, BlobRef ref) throws Exception {
        rule.waitUntil(20000L, () -> bob.sendMessage(ann.userId, ref).hasDelivered());
        MessengerViewModel[] vm = new MessengerViewModel[1];
        scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
        for (int pass = 0; pass < 100 && vm[0].account.getThreadMessages(WireCodec2.userKey(bob.selfId)).isEmpty(); pass++) {
            if (pass % 10 == 0) vm[0].refresh();
            Thread.sleep(100);
        }
        return vm[0];
    }

    protected void longPressLine(String text) {
        TouchHelpers.longPress(FindersKt.onNodeWithText(rule, text, false, false, false));
        rule.waitUntil(5000L, () -> tagged("delete-message"));
    }
}

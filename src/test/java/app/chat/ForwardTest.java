/*
 * Checks forwarding through a line's long-press menu. A line sent in Bob's chat is forwarded to
 * Cat, and Cat's own session, syncing from the same relay, must find it in the thread keyed by the
 * sender. Cat is written into the stored roster beside Bob before launch, so the forward list can
 * offer both.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.TestAccounts;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import stubs.relay.RelayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A line in Bob's chat forwarded from its menu ("forward-message", then "forward-to-") to Cat, who reads it from the relay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ForwardTest extends MessageTestBase {

    @Test
    public void aLineForwardedReachesAnotherContact() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            // Cat only has a session here; the roster record below is what puts Cat into the app's
            // contact list.
            ChatSession cat = TestAccounts.chatSession(server, "act_cat");
            // Cat stands in the roster beside Bob.
            VaultRepository.vaultRepository((Application) ApplicationProvider.getApplicationContext()).writeRecord("roster",
                    new JSONObject().put("offServer", true).put("items", new JSONArray()
                            .put(new JSONObject().put("id", bob.selfId).put("name", "Bob").put("handle", bob.username))
                            .put(new JSONObject().put("id", cat.selfId).put("name", "Cat").put("handle", cat.username))));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("pass this on");
                TouchHelpers.longPress(FindersKt.onNodeWithText(rule, "pass this on", false, false, false));
                rule.waitUntil(5000L, () -> tagged("forward-message"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "forward-message", false));
                rule.waitUntil(5000L, () -> tagged("forward-list"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "forward-to-" + cat.selfId, false));
                rule.waitUntil(5000L, () -> !tagged("forward-list"));
                // A one-slot array lets the wait's lambda hand the fetched thread out, since a
                // lambda cannot assign a local variable.
                List<ChatEntry>[] lines = new List[1];
                rule.waitUntil(20000L, () -> {
                    // Each poll syncs Cat anew, so a forward that reaches the relay late is still
                    // picked up within the 20 s.
                    cat.syncAll(0);
                    // Cat's thread is keyed by the sender's user id through WireCodec2.userKey.
                    lines[0] = cat.getThreadMessages(WireCodec2.userKey(ann.userId));
                    return !lines[0].isEmpty();
                });
                // Only the last entry is compared, so earlier lines in the thread do not matter.
                assertEquals("pass this on", lines[0].get(lines[0].size() - 1).text);
            }
        }
    }
}

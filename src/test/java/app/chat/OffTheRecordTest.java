/*
 * Drives the signed-in app to take a chat off the record from its menu, then checks as the contact
 * that a matching notice came through the relay. The screen steps run inside the activity
 * scenario, and the contact's fetch runs only after that scenario has closed.
 */
package app.chat;

import static org.junit.Assert.assertTrue;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Received;
import io.galretia.messenger.app.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/** The chat's menu takes the chat off the record ("otr-toggle"): the contact is told so through the relay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OffTheRecordTest extends MenuTestBase {

    @Test
    public void theChatGoesOffTheRecord() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                openChat();
                menuRow("otr-toggle");
                openMenu();
                // Waiting for the opposite label shows that the app applied the toggle before the
                // activity closes.
                rule.waitUntil(10000L, () -> shown("Stop going off the record"));
            }
            List<Received> got = new ArrayList<>();
            bob.messageSender.prepareFetch();
            // The fetched messages are collected into got, which the assertion below searches.
            bob.messageSender.fetchMessages(bob.messageSender.client, null, 100, got, 0);
            // Passes only if some fetched message has kind "otr" and a raw "otr" field equal to 1;
            // optInt gives 0 when the field is absent, so a notice without it fails.
            assertTrue(got.stream().anyMatch(r -> "otr".equals(r.content.kind) && r.content.raw.optInt("otr") == 1));
        }
    }
}

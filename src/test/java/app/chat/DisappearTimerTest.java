/*
 * Sets a one-hour disappearing timer from the chat menu, sends a line, and lets Bob sync once so
 * his copy exists. It then advances the main looper by two hours, reopens the chat, and checks
 * that the line is gone there and from Bob's thread. clockFromNow, openChat, menuRow and marked
 * come from MenuTestBase.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.test.core.app.ActivityScenario;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * The chat's menu sets a disappearing-message timer ("disappear-3600"): an hour on, a line sent
 * then is gone, here and from the contact's copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {"app.model"})
public class DisappearTimerTest extends MenuTestBase {

    @Test
    public void aLineDisappearsWhenItsTimeIsUp() throws Exception {
        clockFromNow();
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            String thread = WireCodec2.userKey(ann.userId);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                openChat();
                menuRow("disappear-3600");
                // Checks that the chosen option shows as selected before sending, so the line goes
                // out under the timer.
                marked("disappear-3600");
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), "for an hour");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
                rule.waitUntil(20000L, () -> shown("for an hour"));
                bob.syncAll(0);
                // Bob holding the line here means the later empty check shows a removal, not a
                // line that never arrived.
                assertEquals(1, bob.getThreadMessages(thread).size());
                // Two hours is well past the 3600-second timer, so any delayed work posted for the
                // expiry gets to run.
                ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
                // Leaving and reopening the chat makes it reload its lines instead of keeping what
                // was already drawn.
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "back", false));
                openChat();
                rule.waitUntil(10000L, () -> !shown("for an hour"));
            }
            // The text carried the timer, so the contact's copy is gone too.
            assertTrue(bob.getThreadMessages(thread).isEmpty());
        }
    }
}

/*
 * Checks that text typed in a chat's input survives leaving and reopening the chat, and that
 * sending it leaves nothing behind. Typing, reopening and sending all go through the UI of a
 * launched activity against a RelayServer. After each reopen, kept tests the input field itself.
 */
package app.chat;

import static org.junit.Assert.assertFalse;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.TextActionsKt;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import stubs.relay.RelayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A text typed in a chat is still in its field when the chat is left and opened again; once sent, no draft is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DraftTest extends MessageTestBase {

    /** Whether the chat's field holds the typed text. */
    private boolean kept() {
        // Both the tag and the exact, case-sensitive text must match, so the sent line showing
        // "half a thought" in the chat never counts as a kept draft.
        SemanticsMatcher field = FiltersKt.hasTestTag("message-input").and(FiltersKt.hasText("half a thought", false, false));
        return !rule.onAllNodes(field, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private void reopen() {
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "back", false));
        // The field gone and Bob listed mean the chat list is back, so the tap below reaches the
        // contact rather than the old chat.
        rule.waitUntil(5000L, () -> !tagged("message-input") && shown("Bob"));
        ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
        rule.waitUntil(5000L, () -> tagged("message-input"));
    }

    @Test
    public void aDraftIsKeptUntilSent() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
                rule.waitUntil(5000L, () -> tagged("message-input"));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), "half a thought");
                reopen();
                rule.waitUntil(5000L, this::kept);
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
                rule.waitUntil(20000L, () -> shown("half a thought"));
                reopen();
                // There is no wait here: reopen has already waited for the field, so an empty
                // field is checked at once.
                assertFalse(kept());
            }
        }
    }
}

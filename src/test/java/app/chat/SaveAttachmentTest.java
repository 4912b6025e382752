/*
 * Signs in through MessageTestBase and creates the files vault from the home with a passphrase.
 * Bob then uploads a small text attachment, which is delivered into the app with receive. Opening
 * Bob's chat shows a save-file control, and tapping it stores plan.txt in the files vault. The
 * save is checked twice: by the confirmation message and by the view model's file list. The files
 * vault is created before the attachment arrives.
 */
package app.chat;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/** A file the contact sent shows in the chat and is saved from there to the files vault. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SaveAttachmentTest extends MessageTestBase {

    @Test
    public void aReceivedFileIsSavedToFiles() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> tagged("files-open"));
                // Scrolling first lets the click reach the control even when it sits below the
                // visible part of the home on this phone-sized screen.
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "files-open", false)));
                rule.waitUntil(5000L, () -> tagged("files-create"));
                // Text replacement overwrites whatever the field holds instead of appending to it.
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "files-passphrase", false), "river stone");
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "files-create", false)));
                rule.waitUntil(20000L, () -> tagged("files-breadcrumbs"));
                // receive returns the view model, which is kept for the final check on its files
                // state.
                MessengerViewModel vm = receive(scenario, bob, bob.messageSender.uploadAttachment("the route".getBytes(StandardCharsets.UTF_8),
                        "text/plain", 0, 0, "file", "plan.txt", 0, Collections.emptyList(), null));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
                // The save-file node is searched in the unmerged tree (true), and the click on the
                // next line finds it the same way.
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithTag(rule, "save-file", true).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "save-file", true));
                // The confirmation text names the saved file.
                rule.waitUntil(20000L, () -> shown("Saved plan.txt to your files."));
                // The vault now lists it.
                rule.waitUntil(10000L, () -> vm.currentState().files.entries.stream().anyMatch(e -> "plan.txt".equals(((app.messaging.NodeEntry) e).name)));
            }
        }
    }
}

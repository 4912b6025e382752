package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import app.model.WireCodec2;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A site of the directory that ships with the app, found by a search ("directory-search") and sent
 * from the today page to Bob: its address reaches him with the directory's name for it as the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectorySendTest extends CallTestBase {

    @Test
    public void aDirectorySiteIsSentToAContact() throws Exception {
        start("site");
        ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "open-today", false)));
        rule.waitUntil(10000L, () -> tagged("today-directory"));
        ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "today-directory", false)));
        click("directory-category-make");
        // The category's two sites, narrowed by a search to the one it names.
        TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "directory-search", false), "boats");
        rule.waitUntil(5000L, () -> FindersKt.onAllNodesWithTag(rule, "directory-send", false).fetchSemanticsNodes(true, "").size() == 1);
        click("directory-send");
        rule.waitUntil(5000L, () -> tagged("send-explained"));
        ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
        click("send-site");
        rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Sent Paper boats to Bob.", false, false, false)
                .fetchSemanticsNodes(true, "").isEmpty());

        bob.syncAll(0);
        List<ChatEntry> received = bob.getThreadMessages(WireCodec2.userKey(account.userId));
        ChatEntry last = received.get(received.size() - 1);
        assertEquals("https://boats.example/", last.text);
        assertEquals("Paper boats", last.link.title);
    }
}

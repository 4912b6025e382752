/*
 * Drives the app through Compose test finders against a local relay server: Ann is stored as
 * signed in with Bob as a contact, the home screen creates a group named "Friends" with Bob
 * ticked, and a text is sent in its chat. Once the activity is closed, Bob's own session syncs
 * from the relay and is checked for the group, its name, Ann's membership and the last text of the
 * group's thread.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.Group;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * Groups from the home: a new group with a contact picked from the list, a text sent in its
 * chat; the contact's session then knows the group (its name too) and reads the text in the
 * group's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * An empty rule, because ActivityScenario launches the activity itself and the rule only finds
     * nodes and waits.
     */
    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * True when at least one node carries the tag; the waits below poll it until the screen has
     * caught up.
     */
    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void aGroupMadeOnTheHomeCarriesATextToItsMember() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The relay server closes at the end of the block, after Bob's checks, which still need
        // it.
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "group_ann");
            ChatSession bob = TestAccounts.chatSession(server, "group_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            // Ann's account and Bob as a contact named "Bob" must be in the vault before the
            // launch, so the app opens signed in on the home.
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> tagged("new-group"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "new-group", false));
                // The member row is tagged with Bob's user id and shows only once the picker has
                // listed the contacts.
                rule.waitUntil(10000L, () -> tagged("group-member-" + bob.selfId));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "group-name", false), "Friends");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "group-member-" + bob.selfId, false));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "create-group", false));
                // Waiting for the form to go keeps the next text search from matching the name
                // typed into its field.
                rule.waitUntil(5000L, () -> !tagged("new-group-form"));
                // The dialog is gone, so a "Friends" now is the group's row.
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Friends", false, false, false)
                        .fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Friends", false, false, false));
                rule.waitUntil(5000L, () -> tagged("message-input"));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), "hello group");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
                // The text showing in the chat is the sign the send has completed before the
                // activity closes.
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "hello group", false, false, false)
                        .fetchSemanticsNodes(true, "").isEmpty());
            }

            // Bob syncs only after the scenario has closed, so everything Ann sent is already on
            // the relay.
            bob.syncAll(0);
            List<Group> groups = bob.refreshGroups();
            // Exactly one group: creating it once must not leave a second copy on the relay.
            assertEquals(1, groups.size());
            Group group = groups.get(0);
            assertEquals("Friends", group.name);
            assertTrue(group.memberIds.contains(account.userId));
            // Group messages sit under the group's thread key, not under Ann's user key.
            List<ChatEntry> received = bob.getThreadMessages(WireCodec2.groupKey(group.id));
            assertEquals("hello group", received.get(received.size() - 1).text);
            // The entry came from Ann, so in Bob's thread it is not marked as his own.
            assertFalse(received.get(received.size() - 1).mine);
        }
    }
}

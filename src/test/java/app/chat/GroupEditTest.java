/*
 * Drives the app through Compose test finders against a local relay server with Bob and Carol as
 * Ann's contacts: Ann creates "Walkers" with Bob, opens its chat, adds Carol from the member list
 * and renames the group to "Hikers". The waits follow the screen step by step, since the member
 * tick, the header and the home row each change only after the relay has taken the change. After
 * the activity closes, Carol's own session syncs and must find exactly one group, under the new
 * name and with her as a member.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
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
 * A group given a member and renamed from its chat (ActionTask2 2, DeferredAction3 2): the new
 * member's session finds the group under its new name, with her among its members; the open
 * chat's header shows the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEditTest {

    /**
     * An empty rule, because ActivityScenario launches the activity itself and the rule only finds
     * nodes and waits.
     */
    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /**
     * Waits up to ten seconds for the tagged node before clicking, so a click never lands before
     * the screen shows it.
     */
    private void click(String tag) {
        rule.waitUntil(10000L, () -> tagged(tag));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void aRenamedGroupReachesTheMemberAddedLater() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "edit_ann");
            ChatSession bob = TestAccounts.chatSession(server, "edit_bob");
            ChatSession carol = TestAccounts.chatSession(server, "edit_carol");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");
            // The stored roster is overwritten with both contacts, so Carol can be picked as a
            // member later; each item needs her id, name and handle.
            vault.writeRecord("roster", new JSONObject().put("offServer", true).put("items", new JSONArray()
                    .put(new JSONObject().put("id", bob.selfId).put("name", "Bob").put("handle", bob.username))
                    .put(new JSONObject().put("id", carol.selfId).put("name", "Carol").put("handle", carol.username))));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                click("new-group");
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "group-name", false), "Walkers");
                click("group-member-" + bob.selfId);
                click("create-group");
                // Both conditions are needed: the name typed into the form is also a "Walkers"
                // text while the form is still open.
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Walkers", false, false, false)
                        .fetchSemanticsNodes(true, "").isEmpty() && !tagged("new-group-form"));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Walkers", false, false, false));

                click("group-members");
                // Carol's row is tagged with her user id; the click starts the change that the
                // next wait confirms.
                click("member-" + carol.selfId);
                // The box is ticked once the change has gone out and the groups were read again.
                rule.waitUntil(30000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag("member-" + carol.selfId)
                        .and(FiltersKt.isOn()), false).fetchSemanticsNodes(true, "").isEmpty());
                click("group-members-done");
                click("rename-group");
                rule.waitUntil(5000L, () -> tagged("rename-group-name"));
                // Replacement rather than input, so whatever the field already holds is cleared
                // before "Hikers" is written.
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "rename-group-name", false), "Hikers");
                click("rename-group-save");
                // The open chat's header follows the rename.
                rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag("chat-title")
                        .and(FiltersKt.hasText("Hikers", false, false)), false).fetchSemanticsNodes(true, "").isEmpty());
                // Back on the home the group's row shows the new name once the rename went out.
                click("back");
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Hikers", false, false, false)
                        .fetchSemanticsNodes(true, "").isEmpty());
            }

            // Carol syncs only after the scenario has closed, so both the member change and the
            // rename are on the relay.
            carol.syncAll(0);
            List<Group> groups = carol.refreshGroups();
            // One group for Carol: being added and then renamed must not leave her with two.
            assertEquals(1, groups.size());
            assertEquals("Hikers", groups.get(0).name);
            assertTrue(groups.get(0).memberIds.contains(carol.selfId));
        }
    }
}

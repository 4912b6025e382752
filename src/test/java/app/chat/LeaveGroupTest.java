package app.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.Group;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import io.galretia.messenger.app.MainActivity;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * Leaving a group from its chat ("leave-group", DeleteThreadCoroutine): the group's owner reads
 * from the relay a roster without the one who left, and the group is gone from the home.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveGroupTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void theOwnerSeesTheRosterWithoutTheMemberWhoLeft() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "leave_ann");
            ChatSession bob = TestAccounts.chatSession(server, "leave_bob");
            // Bob's group, with Ann in it.
            String groupId = ChatSession.newUuid();
            bob.updateGroupMembers(groupId, Collections.singletonList(account.userId), Collections.emptyList());
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");
            vault.saveGroupName(groupId, "Walkers");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Walkers"));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Walkers", false, false, false));
                rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithTag(rule, "leave-group", false)
                        .fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "leave-group", false));
                rule.waitUntil(10000L, () -> !shown("Walkers"));
            }

            List<Group> groups = bob.refreshGroups();
            assertEquals(1, groups.size());
            assertEquals(Collections.singletonList(bob.selfId), groups.get(0).memberIds);
        }
    }
}

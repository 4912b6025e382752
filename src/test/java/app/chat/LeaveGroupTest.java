/*
 * Checks leaving a group from its chat against a local relay server: Bob's session creates a group
 * with Ann as its member, Ann's app opens it by name and taps "leave-group", and afterwards Bob's
 * session reads the group's roster from the relay.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.Group;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * Leaving a group from its chat ("leave-group", DeleteThreadCoroutine): the group's owner reads
 * from the relay a roster without the one who left, and the group is gone from the home.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveGroupTest extends AccountScreenTest {

    @Test
    public void theOwnerSeesTheRosterWithoutTheMemberWhoLeft() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "leave_ann");
            ChatSession bob = TestAccounts.chatSession(server, "leave_bob");
            // Bob's group, with Ann in it.
            String groupId = ChatSession.newUuid();
            // Bob's session sends the member list, which makes Bob the group's owner with Ann as
            // its only other member.
            bob.updateGroupMembers(groupId, Collections.singletonList(account.userId), Collections.emptyList());
            TestAccounts.storeSignedIn(vault(), server, account, bob, "Bob");
            // The name is stored in Ann's vault before the launch, so the home lists the group as
            // "Walkers".
            vault().saveGroupName(groupId, "Walkers");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shownText("Walkers"));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Walkers", false, false, false));
                tap("leave-group");
                // The row leaving the home is the sign that the leave has gone through before the
                // activity closes.
                rule.waitUntil(10000L, () -> !shownText("Walkers"));
            }

            // refreshGroups reads the roster again from the relay, so Ann's removal shows without
            // a sync.
            List<Group> groups = bob.refreshGroups();
            assertEquals(1, groups.size());
            // Only Bob is left in the group.
            assertEquals(Collections.singletonList(bob.selfId), groups.get(0).memberIds);
        }
    }
}

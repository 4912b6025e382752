package app.chat;

import static org.junit.Assert.assertTrue;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import androidx.lifecycle.ViewModelProvider;
import app.messaging.Account;
import app.messaging.Group;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import app.model.Poll;
import io.galretia.messenger.app.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A group's polls from its chat: a poll asked from the header's "new-poll" form, which the other
 * member's client reads from the relay, and a vote on his poll, whose piece reaches him.
 */
@RunWith(RobolectricTestRunner.class)
public class PollTest extends AccountScreenTest {

    @Test
    public void aPollAskedAndAVoteReachTheOtherMember() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "poll_ann");
            ChatSession bob = TestAccounts.chatSession(server, "poll_bob");
            bob.updateGroupMembers(ChatSession.newUuid(), Collections.singletonList(account.userId), Collections.emptyList());
            Group group = bob.refreshGroups().get(0);
            EncryptedStore vault = vault();
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");
            vault.saveGroupName(group.id, "Walkers");

            String bobPoll = bob.messageSender.fetch(group, bob.selfId, "Where?", new ArrayList<>(Arrays.asList("Park", "Beach")));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // Bob asks once Ann's device is signed in; the app's sync files his poll before the chat is opened.
                rule.waitUntil(10000L, () -> shownText("Walkers"));
                assertTrue(PollJobsKt.sendPoll(bob, group, bobPoll));
                // The app catches up with the relay (its refresh, as back in the foreground).
                MessengerViewModel[] vm = new MessengerViewModel[1];
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                vm[0].refresh();
                rule.waitUntil(10000L, () -> vault.readRecord("polls") != null);
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Walkers", false, false, false));
                rule.waitUntil(5000L, () -> shownText("Where?"));

                tap("new-poll");
                type("poll-question", "Lunch?");
                type("poll-new-option-0", "Soup");
                type("poll-new-option-1", "Salad");
                tap("poll-ask");
                rule.waitUntil(10000L, () -> shownText("Lunch?"));

                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Park", false, false, false));
                rule.waitUntil(10000L, () -> shownText("\u2713 Park"));
            }

            bob.syncAll(0);
            boolean asked = false;
            for (Object poll : PollJobsKt.loadPolls(bob).polls.values()) {
                asked |= ((Poll) poll).question.equals("Lunch?");
            }
            assertTrue(asked);
            Poll voted = (Poll) PollJobsKt.loadPolls(bob).polls.get(bobPoll);
            assertTrue(voted.piecesHeld.containsKey(account.userId));
        }
    }
}

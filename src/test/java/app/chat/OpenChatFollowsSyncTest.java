package app.chat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/**
 * What a pass brings shows at once: Bob's text shows in his chat, open in the app, once the app
 * catches up with the relay, without the chat being opened again; and the app catches up by itself
 * when it comes back to the front, showing what Bob sent while it was away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OpenChatFollowsSyncTest extends MessageTestBase {

    @Test
    public void theOpenChatShowsWhatTheContactSent() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                openChat();
                rule.waitUntil(20000L, () -> bob.sendMessage(ann.userId, "one from Bob", null, null).hasDelivered());
                MessengerViewModel[] vm = new MessengerViewModel[1];
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                vm[0].refresh();
                rule.waitUntil(10000L, () -> shown("one from Bob"));

                scenario.moveToState(Lifecycle.State.CREATED);
                rule.waitUntil(20000L, () -> bob.sendMessage(ann.userId, "two from Bob", null, null).hasDelivered());
                scenario.moveToState(Lifecycle.State.RESUMED);
                rule.waitUntil(10000L, () -> shown("two from Bob"));
            }
        }
    }
}

package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import io.galretia.messenger.app.MainActivity;
import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * A call from the chat screen: Ann taps "start-call" in her chat with Bob, the call panel shows
 * her call dialling and Bob's call engine rings with her offer; Ann ends the call, her panel goes
 * and Bob's engine, told through the relay, is idle again.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFromChatTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /**
     * One sync pass of the contact's session, at most ten a second, as a sync loop would poll. The
     * passes run on the test thread, which is the app's main thread: what the app posted to it (the
     * caller's offer goes out from there once ICE gathering ends) runs first, as it would between them.
     */
    private static void syncPass(ChatSession session) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
        session.syncAll(0);
    }

    @Test
    public void aCallPlacedFromTheChatRingsTheContactAndEndsOnBothSides() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "call_ann");
            ChatSession bob = TestAccounts.chatSession(server, "call_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                MessengerViewModel[] ann = new MessengerViewModel[1];
                scenario.onActivity(a -> ann[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Bob", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
                // What a tap on Bob's row does (the row may sit below the home's other sections).
                ann[0].onBuddyTapped(bob.selfId, "Bob");
                rule.waitUntil(5000L, () -> tagged("start-call"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "start-call", false));
                rule.waitUntil(10000L, () -> tagged("call-screen"));
                assertEquals(CallState.DIALLING, ann[0].currentState().call.state);
                assertEquals("Bob", ann[0].currentState().call.peerName);

                // Bob's engine takes the call signals his session reads, as the service forwards them.
                CallManager bobCalls = new CallManager(app, (peer, signal) -> {
                    bob.sendCallSignal((Long) peer, (app.model.CallSignal) signal);
                    return Unit.INSTANCE;
                }, new CallEventSink() {
                    public void h(CallState state) { }
                    public void h(app.model.CallSignal signal) { }
                    public void send(HandoffOffer offer) { }
                });
                bob.setOnCallSignal((from, signal, at) -> {
                    bobCalls.onCallSignal(from, signal, null, at);
                    return Unit.INSTANCE;
                });
                rule.waitUntil(10000L, () -> {
                    syncPass(bob);
                    return bobCalls.state == CallState.RINGING;
                });
                assertEquals(account.userId, bobCalls.activeCall.peerId);

                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "call-end", false));
                rule.waitUntil(5000L, () -> tagged("chat"));
                assertNull(ann[0].currentState().call);
                rule.waitUntil(10000L, () -> {
                    syncPass(bob);
                    return bobCalls.state == CallState.IDLE;
                });
            }
        }
    }
}

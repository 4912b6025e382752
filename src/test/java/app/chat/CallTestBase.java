package app.chat;

import android.app.Application;
import android.content.Intent;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import kotlin.Unit;
import org.junit.After;
import org.junit.Rule;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * What the call tests share: Ann in the app (MainActivity against the relay stand-in) with Bob as
 * her contact, and Bob in his own session with his own call engine, which takes the call signals
 * his session reads, as the service forwards them.
 */
public abstract class CallTestBase {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    protected RelayServer server;
    protected Account account;
    protected ChatSession bob;
    protected CallManager bobCalls;
    protected MessengerViewModel ann;
    private ActivityScenario<MainActivity> scenario;

    protected boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    protected void click(String tag) {
        rule.waitUntil(10000L, () -> tagged(tag));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    /** Ann signed in with Bob as her contact and the app started on her home. */
    protected void start(String name) throws Exception {
        accounts(name);
        launch(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
    }

    /** Ann's account, stored in the app's vault with Bob as her contact, and Bob with his call engine. */
    protected void accounts(String name) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Ann lets the app use the microphone, as she does at its prompt before her first call.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        server = RelayServer.start(0);
        account = TestAccounts.signUp(server, name + "_ann");
        bob = TestAccounts.chatSession(server, name + "_bob");
        TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");
        bobCalls = new CallManager(app, (peer, signal) -> {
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
    }

    /** The app started with intent, on Ann's home. */
    protected void launch(Intent intent) {
        scenario = ActivityScenario.launch(intent);
        scenario.onActivity(a -> ann = new ViewModelProvider(a).get(MessengerViewModel.class));
        rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Bob", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
    }

    /** The chat with Bob opened, as a tap on his row does (the row may sit below the home's other sections). */
    protected void openBob() {
        ann.onBuddyTapped(bob.selfId, "Bob");
        rule.waitUntil(5000L, () -> tagged("start-call"));
    }

    /**
     * Bob's session synced until his engine is in state, at most ten passes a second, as a sync loop
     * would poll. The passes run on the test thread, which is the app's main thread: what the app
     * posted to it (a signal goes out from there once ICE gathering ends) runs first.
     */
    protected void bobUntil(CallState state) {
        rule.waitUntil(10000L, () -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
            bob.syncAll(0);
            return bobCalls.state == state;
        });
    }

    @After
    public void stop() {
        if (scenario != null) {
            scenario.close();
        }
        if (server != null) {
            server.close();
        }
    }
}

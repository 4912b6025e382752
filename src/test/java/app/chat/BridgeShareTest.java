package app.chat;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.RouteSelector;
import app.messaging.TestAccounts;
import app.model.BridgeOffer;
import io.galretia.messenger.app.MainActivity;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * Bridges shared between contacts: the bridge in use shared from the settings reaches the
 * contact as a "bridge" message; the offers two others send show in the bridges' section, open
 * before they came, once the app has caught up with the relay; one declined (gone), the other
 * accepted (its line saved).
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeShareTest extends AccountScreenTest {

    @After
    public void reset() {
        RouteSelector.routes = CollectionsKt.emptyList();
        RouteSelector.activeRoute = null;
    }

    private static String line(int port) {
        byte[] cert = new byte[52];
        Arrays.fill(cert, (byte) port);
        return "obfs4 127.0.0.1:" + port + " cert=" + Base64.getEncoder().withoutPadding().encodeToString(cert) + " iat-mode=0";
    }

    /** [from] shares [line] with [to] as its client does (SendBridgeCoroutine). */
    private static void offer(ChatSession from, long to, String line) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SendBridgeCoroutine(from, to, line, null));
    }

    private static boolean offered(ChatSession session, long from) {
        session.syncAll(0);
        List<BridgeOffer> offers = BridgeOffersKt.bridgeOffers(session);
        return !offers.isEmpty() && offers.get(0).fromUser == from;
    }

    @Test
    public void aBridgeIsSharedAndOffersAreDeclinedAndAccepted() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account ann = TestAccounts.signUp(server, "brs_ann");
            ChatSession bob = TestAccounts.chatSession(server, "brs_bob");
            ChatSession carl = TestAccounts.chatSession(server, "brs_carl");
            TestAccounts.storeSignedIn(vault(), server, ann, bob, "Bob");
            // A line saved on an earlier run: not in use until one is added, so the relay is reached directly.
            new BridgeStore(app).saveLines(CollectionsKt.listOf(new StoredLine(line(9), 0L, null, null)));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                node("bridge-input");
                rule.waitUntil(20000L, () -> bob.sendMessage(ann.userId, "hi", null, null).hasDelivered());
                offer(bob, ann.userId, line(10));
                offer(carl, ann.userId, line(11));
                MessengerViewModel[] vm = new MessengerViewModel[1];
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                // The app catches up with the relay (its refresh, as back in the foreground).
                for (int pass = 0; pass < 200 && BridgeOffersKt.bridgeOffers(vm[0].account).size() < 2; pass++) {
                    if (pass % 10 == 0) vm[0].refresh();
                    Thread.sleep(100);
                }

                tap("bridge-share-" + bob.selfId);
                tap("obfs4-share-confirm");
                rule.waitUntil(20000L, () -> offered(bob, ann.userId));

                tap("bridge-offer-decline-" + carl.selfId);
                rule.waitUntil(10000L, () -> !shown("bridge-offer-decline-" + carl.selfId));
                tap("bridge-offer-accept-" + bob.selfId);
                rule.waitUntil(10000L, () -> !shown("bridge-offers"));
                rule.waitUntil(10000L, () -> rule.onAllNodes(androidx.compose.ui.test.FiltersKt.hasTestTag("bridge-line"), false)
                        .fetchSemanticsNodes(true, "").size() == 2);
            }
        }
    }
}

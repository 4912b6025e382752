package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.test.core.app.ApplicationProvider;
import app.bridge.BridgeLineProblem;
import app.messaging.RouteSelector;
import app.messaging.RouteTracker;
import kotlin.collections.CollectionsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class BridgeStoreTest {
    private static String line(String host, int port, int fill) {
        byte[] cert = new byte[52];
        Arrays.fill(cert, (byte) fill);
        return "obfs4 " + host + ":" + port + " cert=" + Base64.getEncoder().withoutPadding().encodeToString(cert) + " iat-mode=0";
    }

    @After
    public void reset() {
        RouteSelector.routes = CollectionsKt.emptyList();
        RouteSelector.primaryRoute = null;
        RouteSelector.pinnedRoute = null;
        RouteSelector.activeRoute = null;
        RouteSelector.routeListener = null;
    }

    /** A pasted line is kept and offered as a route; the route a connection used is preferred after a restart. */
    @Test
    public void addedLinesBecomeRoutesAndTheOneThatWorkedIsPreferred() throws Exception {
        BridgeStore store = new BridgeStore(ApplicationProvider.getApplicationContext());
        String first = line("192.0.2.1", 443, 1);
        String second = line("192.0.2.2", 443, 2);
        AddedBridge added = (AddedBridge) store.addLine("  " + first + "\n", "ann");
        store.addLine(second, null);
        assertEquals(2, ((List<?>) RouteSelector.routes).size());
        assertEquals(added.bridge, ((List<?>) RouteSelector.routes).get(0));
        assertEquals(first, store.preferredLine());

        // a connection starts through the second route (placeholder 0.70.78.2)
        InetSocketAddress placeholder = new InetSocketAddress(InetAddress.getByAddress(new byte[] { 0, 70, 78, 2 }), 443);
        new RouteTracker().connectStart(new OkHttpClient().newCall(new Request.Builder().url("http://relay.example/").build()),
                placeholder, Proxy.NO_PROXY);
        assertNotNull(((StoredLine) store.loadLines().get(1)).lastWorked);

        // after a restart the stamped line is the primary route again
        reset();
        BridgeStore reopened = new BridgeStore(ApplicationProvider.getApplicationContext());
        reopened.updateBridges(reopened.loadLines());
        assertEquals("192.0.2.2", ((app.bridge.Obfs4Bridge) RouteSelector.remainingRoutes().get(0)).host);
        assertEquals(second, reopened.preferredLine());
        assertEquals("ann", ((StoredLine) reopened.loadLines().get(0)).offeredBy);
    }

    /** Malformed lines come back with their problem, a saved host and port is a duplicate, and eight lines is the limit. */
    @Test
    public void refusedLinesAreNotStored() {
        BridgeStore store = new BridgeStore(ApplicationProvider.getApplicationContext());
        Labeled bad = store.addLine("hello", null);
        assertEquals(new UnreadableResult(BridgeLineProblem.NO_ADDRESS), bad);
        assertEquals(BridgeLineProblem.NO_ADDRESS.message(), bad.label());
        assertTrue(store.loadLines().isEmpty());

        for (int i = 0; i < 8; i++) {
            assertTrue(store.addLine(line("bridge.example", 1000 + i, i), null) instanceof AddedBridge);
        }
        // same host (any case) and port with another cert, checked before the limit
        assertEquals(AddBridgeOutcome.Duplicate.INSTANCE, store.addLine(line("BRIDGE.example", 1000, 9), null));
        assertEquals(AddBridgeOutcome.Full.INSTANCE, store.addLine(line("other.example", 443, 9), null));
        assertEquals(8, store.loadLines().size());
    }
}

/*
 * Checks the static route state of RouteSelector: the order that remainingRoutes gives, the route
 * that routeFor picks for a socket address, and how a connect failure reported to RouteTracker
 * moves the pinned route. Each test writes the static fields directly. The reset after each test
 * restores an empty list with a null pin and primary, so one test's routes cannot leak into the
 * next.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import app.bridge.Obfs4Bridge;
import kotlin.collections.CollectionsKt;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RouteSelectorTest {
    private final Obfs4Bridge a = new Obfs4Bridge(1, "a.example", new byte[20], new byte[32]);
    private final Obfs4Bridge b = new Obfs4Bridge(2, "b.example", new byte[20], new byte[32]);
    private final Obfs4Bridge c = new Obfs4Bridge(3, "c.example", new byte[20], new byte[32]);

    @After
    public void reset() {
        RouteSelector.routes = CollectionsKt.emptyList();
        RouteSelector.pinnedRoute = null;
        RouteSelector.primaryRoute = null;
    }

    @Test
    public void preferredRouteGoesFirstAndPlaceholderAddressPicksByIndex() throws Exception {
        // remainingRoutes puts the pinned route c first and keeps the others in list order, so a
        // comes before b even though b is the primary.
        RouteSelector.routes = Arrays.asList(a, b, c);
        RouteSelector.primaryRoute = b;
        RouteSelector.pinnedRoute = c;
        // the pinned route beats the primary one
        assertEquals(Arrays.asList(c, a, b), RouteSelector.remainingRoutes());
        // 0.70.78.2 names the second route; any other address takes the preferred one
        InetAddress second = InetAddress.getByAddress(new byte[] { 0, 70, 78, 2 });
        assertEquals(b, RouteSelector.routeFor(new InetSocketAddress(second, 443)));
        InetAddress other = InetAddress.getByAddress(new byte[] { 10, 0, 0, 1 });
        assertEquals(c, RouteSelector.routeFor(new InetSocketAddress(other, 443)));
    }

    @Test
    public void connectFailureMovesThePinToTheNextRoute() throws Exception {
        RouteSelector.routes = Arrays.asList(a, b, c);
        // A real address does not match the placeholder form, so routeFor falls back to the
        // preferred route, which is the pinned c here.
        InetSocketAddress real = new InetSocketAddress(InetAddress.getByAddress(new byte[] { 10, 0, 0, 1 }), 443);
        RouteSelector.pinnedRoute = c;
        // order [c, a, b]: a failure on c (the route for a real address) pins a
        Call call = new OkHttpClient().newCall(new Request.Builder().url("http://relay.example/").build());
        // The call is only passed through. Because c fails, the pin moves to the route after c in
        // the order [c, a, b], which is a.
        new RouteTracker().connectFailed(call, real, Proxy.NO_PROXY, null, new IOException("refused"));
        assertEquals(a, RouteSelector.pinnedRoute);
    }

    @Test
    public void noRoutesMeansNoRoute() {
        // With the routes empty and no pin, routeFor returns null rather than throwing, even for a
        // null address.
        assertNull(RouteSelector.routeFor(null));
    }
}

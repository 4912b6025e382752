/*
 * Per-call OkHttp event listener, created fresh for each call by RouteSelector.dispatcher, that
 * keeps RouteSelector's shared route state in step with real connections. A started connection
 * becomes the active and primary route and is reported to routeListener. A failed connect pins the
 * next route in order. A call that fails before reaching any connection clears the active route
 * and sets routeFailed. No shared field changes while routes is empty.
 */
package app.messaging;

import app.bridge.Obfs4Bridge;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Protocol;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collection;
import java.util.List;

/** Tracks which bridge route serves a call. */
public final class RouteTracker extends EventListener {
    /** Whether this call got as far as a connection. */
    public boolean used;

    @Override
    public final void callFailed(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        // used is set by connectStart or connectionAcquired, so only calls that never reached a
        // connection mark the route as failed.
        if (!((Collection) RouteSelector.routes).isEmpty() && !this.used) {
            RouteSelector.activeRoute = null;
            RouteSelector.routeFailed = true;
        }
    }

    @Override
    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
        List list = (List) RouteSelector.routes;
        if (list.isEmpty()) return;
        this.used = true;
        Obfs4Bridge obfs4Bridge = RouteSelector.routeFor(inetSocketAddress);
        if (obfs4Bridge != null) {
            RouteSelector.activeRoute = obfs4Bridge;
            RouteSelector.routeFailed = false;
            // Clearing the pin makes routeFor and remainingRoutes fall back to this route, now
            // primaryRoute, for later calls.
            RouteSelector.pinnedRoute = null;
            RouteSelector.primaryRoute = obfs4Bridge;
            Function1 listener = RouteSelector.routeListener;
            if (listener != null) {
                listener.invoke(obfs4Bridge);
            }
        }
    }

    @Override
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
            IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
        List list = (List) RouteSelector.routes;
        // No pin is set for 0.70.78.n addresses, whose route comes from parseIndex.
        if (list.isEmpty() || RouteSelector.parseIndex(inetSocketAddress.getAddress()) != null) return;
        List<Obfs4Bridge> listRemainingRoutes = RouteSelector.remainingRoutes();
        // Example: with remainingRoutes [B, A, C] and A failing, index 1 + 1 gives C; if C fails,
        // (2 + 1) % 3 wraps back to B.
        Obfs4Bridge obfs4Bridge = RouteSelector.routeFor(inetSocketAddress);
        if (obfs4Bridge == null) return;
        // move on to the route after the failed one
        RouteSelector.pinnedRoute = (Obfs4Bridge) listRemainingRoutes.get((listRemainingRoutes.indexOf(obfs4Bridge) + 1) % listRemainingRoutes.size());
    }

    @Override
    public final void connectionAcquired(Call call, Connection connection) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(connection, "connection");
        // connectionAcquired also fires when a pooled connection is reused, where connectStart
        // does not, so such calls still count as used.
        this.used = true;
    }
}

package app.messaging;

import app.bridge.Obfs4Bridge;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/** Picks and remembers the bridge route to use. */
public final class RouteSelector {
    /** The known routes, held as a list; may be empty. */
    public static volatile Object routes = CollectionsKt.emptyList();
    /** The route to prefer when no pinned route is set. */
    public static volatile Obfs4Bridge primaryRoute;
    /** The route to prefer first; cleared once a connection starts. */
    public static volatile Obfs4Bridge pinnedRoute;
    /** The route of the latest started connection. */
    public static volatile Obfs4Bridge activeRoute = null;
    /** Whether the latest call failed before it reached a connection. */
    public static volatile boolean routeFailed = false;
    public static final RouteSelector INSTANCE = new RouteSelector();
    public static final ConnectionPool connectionPool = new ConnectionPool(8, 2L, TimeUnit.MINUTES);
    /**
     * Weakly keyed, so listed connections can still be collected.
     */
    public static final Set trackedConnections = Collections.newSetFromMap(new WeakHashMap());
    public static volatile Function1 routeListener;
    public static final BridgeDnsResolver attemptLimiter = new BridgeDnsResolver(3);
    public static final RetryInterceptor retryInterceptor = new RetryInterceptor();
    /** Gives every call its own RouteTracker. */
    public static final EventListener.Factory dispatcher = call -> new RouteTracker();

    /**
     * Maps an address to a route: an encoded index wins, otherwise the first entry of the
     * preferred order.
     */
    public static Obfs4Bridge routeFor(InetSocketAddress inetSocketAddress) {
        // Reads the volatile list once so the whole lookup sees one snapshot.
        Object routes2 = routes;
        if (((List) routes2).isEmpty()) {
            return null;
        }
        Integer idParseIndex = parseIndex(inetSocketAddress != null ? inetSocketAddress.getAddress() : null);
        if (idParseIndex != null) {
            // If the index is out of range, the fallback below is used.
            Obfs4Bridge obfs4Bridge = (Obfs4Bridge) CollectionsKt.getOrNull((List) routes2, idParseIndex.intValue());
            if (obfs4Bridge != null) {
                return obfs4Bridge;
            }
        }
        Obfs4Bridge preferred = pinnedRoute;
        if (preferred == null) {
            preferred = primaryRoute;
        }
        if (preferred != null && ((List) routes2).contains(preferred)) {
            return preferred;
        }
        return (Obfs4Bridge) CollectionsKt.first((List) routes2);
    }

    /** Reads the route index out of an address of the form 0.70.78.n. */
    public static Integer parseIndex(InetAddress inetAddress) {
        byte[] address = inetAddress != null ? inetAddress.getAddress() : null;
        // Only 4-byte addresses starting 0.70.78 match; null or IPv6 gives null.
        if (address == null || address.length != 4 || address[0] != 0 || address[1] != 70 || address[2] != 78) {
            return null;
        }
        return (address[3] & 255) - 1;
    }

    /** The routes with the pinned, else the primary, route moved to the front. */
    public static List remainingRoutes() {
        // The pinned route beats the primary one, and either is ignored if it is not in the
        // current list.
        Object list = routes;
        Obfs4Bridge obfs4Bridge = pinnedRoute;
        if (obfs4Bridge == null) {
            obfs4Bridge = primaryRoute;
        }
        if (obfs4Bridge == null) return (List) list;
        if (!((List) list).contains(obfs4Bridge)) {
            obfs4Bridge = null;
        }
        if (obfs4Bridge == null) return (List) list;
        // For routes [A, B, C] with C preferred, the result is [C, A, B]; duplicates of C collapse
        // to the single front entry.
        List listG = CollectionsKt.listOf(obfs4Bridge);
        ArrayList arrayList = new ArrayList();
        Iterator iterator = ((Iterable) list).iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!Intrinsics.areEqual((Obfs4Bridge) obj, obfs4Bridge)) {
                arrayList.add(obj);
            }
        }
        return (List) CollectionsKt.plus((Collection) listG, (Iterable) arrayList);
    }
}

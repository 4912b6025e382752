package app.messaging;

import app.bridge.Obfs4Bridge;
import app.bridge.Obfs4SocketFactory;
import app.fragment.Strings;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

// Dns for the relay clients. Mode 3 answers with one placeholder address 0.70.78.n per configured
// bridge (n is the bridge's position + 1), or asks the system resolver when no bridge is configured;
// any other mode answers with the single placeholder 0.70.78.1.
public final class BridgeDnsResolver implements Dns {
    public final int mode;

    public BridgeDnsResolver(int mode) {
        this.mode = mode;
    }

    public static String encodeBase64(byte[] input) {
        return Strings.encodeString("encodeToString(...)", input);
    }

    // null when the input is not valid base64
    public static byte[] decodeBase64(String input) {
        Object decoded;
        try {
            decoded = Base64.getDecoder().decode(input);
        } catch (Throwable e) {
            decoded = ResultKt.createFailure(e);
        }
        return (byte[]) (decoded instanceof Result.Failure ? null : decoded);
    }

    public static OkHttpClient buildDnsClient() {
        // Calls get a 25 s overall timeout and connections a 15 s connect timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.callTimeout(25L, unit);
        builder.connectTimeout(15L, unit);
        // The socket factory is given bridgeFor, which maps an InetSocketAddress to an
        // Obfs4Bridge.
        // Bridges are used while any route is known.
        Obfs4SocketFactory socketFactory = new Obfs4SocketFactory(
                (Function0) () -> !((Collection) RouteSelector.routes).isEmpty(),
                (Function1) (address -> RouteSelector.routeFor((InetSocketAddress) address)));
        builder.socketFactory(socketFactory);
        BridgeDnsResolver dns = RouteSelector.attemptLimiter;
        builder.dns(dns);
        EventListener.Factory listenerFactory = RouteSelector.dispatcher;
        builder.eventListenerFactory(listenerFactory);
        RetryInterceptor interceptor = RouteSelector.retryInterceptor;
        builder.addInterceptor(interceptor);
        ConnectionPool connectionPool = RouteSelector.connectionPool;
        builder.connectionPool(connectionPool);
        return builder.build();
    }

    public static volatile Long serverOffsetMillis;
    public static volatile Long offsetFetchedAt;
    public static final Object offsetLock = new Object();

    // now in unix seconds, shifted by the server clock offset while that offset is less than an hour old
    public static double currentTimeSeconds() {
        long nowMillis = System.currentTimeMillis();
        Long offsetMillis = null;
        synchronized (offsetLock) {
            Long offset = serverOffsetMillis;
            if (offset != null) {
                Long fetchedAt = offsetFetchedAt;
                // The offset counts only while it was fetched less than 3,600,000 ms ago. A
                // fetchedAt later than now also passes.
                if (fetchedAt != null && nowMillis - fetchedAt < 60 * 60 * 1000) {
                    offsetMillis = offset;
                }
            }
        }
        // The offset moves the clock either way. For example,
        // +5000 ms adds 5 s, while -5000 ms subtracts 5 s.
        long adjustedMillis = offsetMillis != null ? nowMillis + offsetMillis : nowMillis;
        return adjustedMillis / 1000.0;
    }

    // proof of work: the first nonce whose sha256(prefix + "." + nonce) starts with at least [bits] zero bits
    public static String solveProofOfWork(int bits, String prefix) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] prefixBytes = prefix.concat(".").getBytes(Charsets.UTF_8);
        // Nonces are tried as decimal strings from "0" upward. After 64,000,000 misses the method
        // returns null, and with bits of 0 or less it returns "0" at once.
        for (int nonce = 0; nonce < 64_000_000; nonce++) {
            digest.reset();
            digest.update(prefixBytes);
            digest.update(String.valueOf(nonce).getBytes(Charsets.UTF_8));
            byte[] hash = digest.digest();
            int leadingZeros = 0;
            for (byte b : hash) {
                int value = b & 0xFF;
                // Counting stops at the first nonzero byte, and its zeros are the int's leading
                // zeros minus 24. For example, bytes 0x00, 0x1F give 8 + 3 = 11 bits.
                leadingZeros += (value != 0) ? Integer.numberOfLeadingZeros(value) - 24 : 8;
                if (value != 0) break;
            }
            if (leadingZeros >= bits) {
                return String.valueOf(nonce);
            }
        }
        return null;
    }

    /**
     * The match is case-sensitive, and the first matching sky wins. It returns null when none
     * matches, including for a null name.
     */
    public static Sky findByName(String name) {
        kotlin.enums.EnumEntries registry = Sky.registry;
        java.util.Iterator iterator = registry.iterator();
        while (iterator.hasNext()) {
            Sky sky = (Sky) iterator.next();
            if (sky.name.equals(name)) {
                return sky;
            }
        }
        return null;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        try {
            int mode = this.mode;
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            switch (mode) {
                case 3:
                    if (!((List) RouteSelector.routes).isEmpty()) {
                        RouteSelector selector = RouteSelector.INSTANCE;
                        Iterable remaining = RouteSelector.remainingRoutes();
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(remaining, 10));
                        for (Obfs4Bridge obfs4Bridge : (Iterable<Obfs4Bridge>) remaining) {
                            RouteSelector current = RouteSelector.INSTANCE;
                            // The last octet is the bridge's position in the full routes list plus
                            // one, so a bridge keeps its address as other routes drop out. Only
                            // the low 8 bits of that number are kept.
                            InetAddress byAddress = InetAddress.getByAddress(hostname, new byte[] { 0, 70, 78, (byte) (((List) RouteSelector.routes).indexOf(obfs4Bridge) + 1) });
                            Intrinsics.checkNotNullExpressionValue(byAddress, "getByAddress(...)");
                            arrayList.add(byAddress);
                        }
                        return arrayList;
                    }
                    try {
                        InetAddress[] allByName = InetAddress.getAllByName(hostname);
                        Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(hostname)");
                        return ArraysKt.toList(allByName);
                    } catch (NullPointerException e) {
                        UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                        unknownHostException.initCause(e);
                        throw unknownHostException;
                    }
                default:
                    return CollectionsKt.listOf(InetAddress.getByAddress(hostname, new byte[] { 0, 70, 78, 1 }));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions that lookup does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

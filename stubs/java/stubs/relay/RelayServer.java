package stubs.relay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/*
 * Stand-in for the relay host and the other servers the app calls, in one local HTTP server:
 * the relay descriptor under .well-known, the accounts service, the key-derived login service,
 * the messenger API, the e2e API, today.json, the release feed, web pages for link previews and
 * a wallet JSON-RPC endpoint. Everything lives in memory (State) and is lost on close().
 *
 * Start it with RelayServer.start(port) (0 = any free port, port() gives the bound one) and point
 * every base URL of the app at baseUrl(). Operator-side actions that no client performs (mail
 * read by the user, publishing today.json or a release, hosting a web page, TURN setup) are Java
 * methods on this class. startHttps() serves the same routes over https too (the wallet's RPC
 * endpoint is taken only as an https address), with a self-signed certificate for 127.0.0.1.
 */
public final class RelayServer implements AutoCloseable {
    /** The app-name path segment of RelayClient.buildPath ("api/galretia/v1"). */
    static final String API = "/api/galretia/v1";

    final HttpServer http;
    final ExecutorService executor;
    final State state;
    final AccountsApi accounts;
    final MessengerApi messenger;
    final E2eApi e2e;
    final ContentApi content;
    final WalletRpc wallet;
    /** The https side (startHttps()), null until then; keyStore its key and certificate. */
    HttpsServer https;
    java.io.File keyStore;
    /** The password of keyStore() (the same for its key). */
    public static final String KEY_PASSWORD = "stand-in";

    private RelayServer(int port) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.state = new State("127.0.0.1:" + http.getAddress().getPort());
        this.accounts = new AccountsApi(state);
        this.messenger = new MessengerApi(state, accounts);
        this.e2e = new E2eApi(state, accounts);
        this.content = new ContentApi(state);
        this.wallet = new WalletRpc();
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "relay-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static RelayServer start(int port) throws IOException {
        return new RelayServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** URL of the wallet JSON-RPC endpoint, the https one once startHttps() has run. */
    public String rpcUrl() {
        return (https != null ? "https://127.0.0.1:" + https.getAddress().getPort() : baseUrl()) + "/rpc";
    }

    /**
     * Serves the same routes over https on another 127.0.0.1 port, with a key and a self-signed
     * certificate for 127.0.0.1 that the JDK's keytool makes now; whoever is to trust it reads
     * keyStore() (PKCS12, KEY_PASSWORD). The certificate also names the given host names (a relay
     * reached by name, see HostTunnel).
     */
    public synchronized void startHttps(String... hosts) throws Exception {
        if (https != null) return;
        synchronized (state) {
            state.names.addAll(List.of(hosts));
        }
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : hosts) san.append(",dns:").append(host);
        keyStore = java.io.File.createTempFile("relay-stand-in", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "relay", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=127.0.0.1",
                "-ext", san.toString(), "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD).redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);
        javax.net.ssl.KeyManagerFactory keys = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
        keys.init(java.security.KeyStore.getInstance(keyStore, KEY_PASSWORD.toCharArray()), KEY_PASSWORD.toCharArray());
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(executor);
        https.createContext("/", this::handle);
        https.start();
    }

    /** The port of the https side (startHttps()). */
    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** The PKCS12 file of the https side's key and certificate (startHttps()). */
    public String keyStore() {
        return keyStore.getPath();
    }

    @Override
    public void close() {
        if (https != null) https.stop(0);
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        RelayServer server = start(port);
        System.out.println("relay stand-in listening on " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        Thread.currentThread().join();
    }

    // ---- operator side (what a real deployment does outside the app's API) ----

    /** Mails the server "sent" (email confirmation and reset codes), oldest first. */
    public List<State.Mail> outbox() {
        synchronized (state) {
            return List.copyOf(state.outbox);
        }
    }

    /** Base64 of the Ed25519 key that signs key-log heads and handle certificates (issuerPublicKey). */
    public String issuerPublicKey() {
        return java.util.Base64.getEncoder().encodeToString(state.issuerPub);
    }

    /** Base64 of the Ed25519 key that signs today.json; give it to the app's PublicKeyCache. */
    public String todayPublicKey() {
        return content.todayPublicKey();
    }

    /** Publishes today's bundle: the given content (headlines, markets, weather, notes, ...) gets v, date and made and is signed. */
    public void publishToday(JSONObject bundleContent) {
        content.publishToday(bundleContent);
    }

    /** Publishes an APK as the latest release; the feed carries its SHA-256. */
    public void publishRelease(int versionCode, String versionName, String notes, byte[] apk) {
        content.publishRelease(versionCode, versionName, notes, apk);
    }

    /** Hosts an HTML page at baseUrl() + "/web/" + path (for link previews and search). */
    public String putPage(String path, String html) {
        content.putPage(path, html);
        return baseUrl() + "/web/" + path;
    }

    /** Configures a TURN service (REST-API shared secret); without it /e2e/turn answers 404. */
    public void setTurn(List<String> urls, String sharedSecret) {
        synchronized (state) {
            state.turnUrls = List.copyOf(urls);
            state.turnSecret = sharedSecret;
        }
    }

    /** Moderation reports received, oldest first. */
    public List<JSONObject> reports() {
        synchronized (state) {
            return List.copyOf(state.reports);
        }
    }

    /** Credits lamports to a wallet address, as a faucet would. */
    public void fund(String address, long lamports) {
        wallet.credit(address, lamports);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        Call call;
        try {
            call = new Call(exchange);
        } catch (IOException e) {
            exchange.close();
            return;
        }
        try {
            route(call);
        } catch (HttpError e) {
            call.error(e);
        } catch (JSONException e) {
            call.error(new HttpError(400, "bad_request", "malformed request: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.error(new HttpError(500, "internal", String.valueOf(e)));
        }
        call.send();
    }

    private void route(Call c) throws JSONException {
        String p = c.path;
        if (p.equals("/.well-known/galretia/relay") || p.equals("/.well-known/chatmesh/relay")) {
            c.requireMethod("GET");
            c.json(200, descriptor());
        } else if (p.equals(API + "/account/token")) {
            e2e.mintToken(c);
        } else if (p.startsWith(API + "/e2e/")) {
            e2e.handle(c, p.substring(API.length()));
        } else if (p.startsWith(API + "/messenger/")) {
            messenger.handle(c, p.substring((API + "/messenger/").length()));
        } else if (p.equals(API + "/search")) {
            messenger.search(c, content);
        } else if (p.startsWith("/account/")) {
            accounts.handleAccount(c, p.substring("/account/".length()));
        } else if (p.startsWith("/accounts/") || p.equals("/accounts") || p.equals("/sessions")) {
            accounts.handleKeyLogin(c, p.substring(1));
        } else if (p.equals("/today.json") || p.startsWith("/downloads/") || p.startsWith("/web/")) {
            content.handle(c);
        } else if (p.equals("/rpc")) {
            c.requireMethod("POST");
            c.json(200, wallet.handle(c.bodyText()));
        } else {
            throw new HttpError(404, "not_found", "no route " + p);
        }
    }

    private JSONObject descriptor() throws JSONException {
        return new JSONObject()
                .put("audience", state.audience)
                .put("protocolVersions", new JSONArray().put(3))
                .put("accounts", "shared")
                .put("accountsURL", baseUrl())
                .put("federation", "open")
                // Users may leave the handle search (PUT messenger/me {discoverable}).
                .put("features", new JSONObject().put("unlisted", true))
                .put("issuerPublicKey", issuerPublicKey());
    }

    /** A non-success answer: status, JSON {"message","code"}, optional Retry-After seconds. */
    static final class HttpError extends RuntimeException {
        final int status;
        final String code;
        final Long retryAfter;

        HttpError(int status, String code, String message) {
            this(status, code, message, null);
        }

        HttpError(int status, String code, String message, Long retryAfter) {
            super(message);
            this.status = status;
            this.code = code;
            this.retryAfter = retryAfter;
        }
    }

    interface Forward {
        void run() throws JSONException;
    }

    /** One request and its answer. */
    static final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        int status = 200;
        byte[] out = new byte[0];
        /** What is left to do once the relay's lock is let go: a call to another relay (E2eApi). */
        Forward forward;
        String contentType = "application/json; charset=utf-8";

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[65536];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                    if (buffer.size() > 16 * 1024 * 1024) {
                        throw new IOException("request body too large");
                    }
                }
                this.body = buffer.toByteArray();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        void requireMethod(String... allowed) {
            for (String m : allowed) {
                if (m.equals(method)) {
                    return;
                }
            }
            throw new HttpError(405, "method_not_allowed", method + " is not allowed on " + path);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; a blank body counts as {}. */
        JSONObject jsonBody() {
            String text = bodyText();
            if (text.isBlank()) {
                return new JSONObject();
            }
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new HttpError(400, "bad_json", "the body is not a JSON object");
            }
        }

        void json(int status, Object value) {
            this.status = status;
            this.contentType = "application/json; charset=utf-8";
            this.out = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
        }

        void bytes(int status, String type, byte[] data) {
            this.status = status;
            this.contentType = type;
            this.out = data;
        }

        void error(HttpError e) {
            try {
                json(e.status, new JSONObject().put("message", e.getMessage()).put("code", e.code));
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
            if (e.retryAfter != null) {
                exchange.getResponseHeaders().set("Retry-After", String.valueOf(e.retryAfter));
            }
        }

        void send() throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            boolean noBody = status == 304 || status == 204 || method.equals("HEAD");
            exchange.sendResponseHeaders(status, noBody ? -1 : out.length);
            if (!noBody) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
            exchange.close();
        }
    }
}

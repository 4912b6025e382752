package stubs.relay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the network between the device and relays reached by host name (https://host, no
 * port, as a mailbox on another relay is): an HTTP CONNECT proxy on 127.0.0.1 that carries each
 * named host's connections to the https port of a relay stand-in (RelayServer.startHttps(host)),
 * and the JVM's ProxySelector sending those hosts, and only those, to it. close() puts the
 * previous ProxySelector back.
 */
public final class HostTunnel implements AutoCloseable {
    private final ServerSocket server;
    private final Map<String, Integer> ports = new ConcurrentHashMap<>();
    private final ProxySelector previous = ProxySelector.getDefault();

    public HostTunnel() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "host-tunnel");
        accept.setDaemon(true);
        accept.start();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(uri.getHost() != null && ports.containsKey(uri.getHost()) ? proxy : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Carries host's connections to relay's https side, which names host (startHttps(host)). */
    public void route(String host, RelayServer relay) {
        ports.put(host, relay.httpsPort());
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread each = new Thread(() -> tunnel(client), "host-tunnel");
                each.setDaemon(true);
                each.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Reads "CONNECT host:port ..." up to the blank line, answers 200 and pipes both ways. */
    private void tunnel(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            String target = head.toString(StandardCharsets.ISO_8859_1).split(" ")[1];
            Integer port = ports.get(target.substring(0, target.lastIndexOf(':')));
            OutputStream out = client.getOutputStream();
            if (port == null) {
                out.write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket relay = new Socket(InetAddress.getLoopbackAddress(), port)) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread up = new Thread(() -> pipe(in, relay), "host-tunnel");
                up.setDaemon(true);
                up.start();
                relay.getInputStream().transferTo(out);
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the connection ends
        }
    }

    @Override
    public void close() throws IOException {
        ProxySelector.setDefault(previous);
        server.close();
    }
}

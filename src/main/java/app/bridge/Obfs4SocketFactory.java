/*
 * Picks plain or obfs4 sockets per call: each createSocket asks bridgeEnabled, and when it returns
 * false the call goes to the platform's default SocketFactory. When it returns true, the factory
 * builds an Obfs4Socket whose lookup calls bridgeLookup, so the host and port given act only as a
 * lookup key and the socket connects to the bridge returned. Variants that connect close the
 * socket on any failure and rethrow that failure.
 */
package app.bridge;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A SocketFactory that makes obfs4 sockets while the bridge is enabled.
 * If obfs4 is disabled, then this factory just acts as a normal socket factory.
 */
public final class Obfs4SocketFactory extends SocketFactory {

    /**
     * Asked on every createSocket call, so a change applies to the next socket, not to ones
     * already open.
     */
    public final Function0 bridgeEnabled;
    public final Function1 bridgeLookup;

    public Obfs4SocketFactory(Function0 bridgeEnabled, Function1 bridges) {
        this.bridgeEnabled = bridgeEnabled;
        this.bridgeLookup = bridges;
    }

    @Override
    public Socket createSocket() throws IOException {
        if ((Boolean) bridgeEnabled.invoke()) {
            return createObfsSocket();
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket();
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        if ((Boolean) bridgeEnabled.invoke()) {
            Socket s = createObfsSocket();
            // connect() of Obfs4Socket connects to the bridge
            try {
                // An unresolved address hands the host name to the lookup without a DNS query
                // here; only the bridge's own host gets resolved inside connect.
                s.connect(InetSocketAddress.createUnresolved(host, port));
            } catch (Throwable t) {
                // Closing first releases the half-set-up socket; the original throwable is then
                // rethrown unchanged.
                closeQuietly(s, t);
                throw t;
            }
            return s;
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket(host, port);
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        if ((Boolean) bridgeEnabled.invoke()) {
            Obfs4Socket s = createObfsSocket();
            try {
                // Binding before connect fixes the local address and port used for the bridge
                // connection.
                s.bind(new InetSocketAddress(localHost, localPort));
                s.connect(InetSocketAddress.createUnresolved(host, port));
            } catch (Throwable t) {
                closeQuietly(s, t);
                throw t;
            }
            return s;
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket(host, port,localHost, localPort);
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        if ((Boolean) bridgeEnabled.invoke()) {
            Socket s = createObfsSocket();
            try {
                // Here the lookup receives an already resolved address instead of a host name.
                s.connect(new InetSocketAddress(host, port));
            } catch (Throwable t) {
                closeQuietly(s, t);
                throw t;
            }
            return s;
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket(host, port);
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        if ((Boolean) bridgeEnabled.invoke()) {
            Socket s = createObfsSocket();
            try {
                s.bind(new InetSocketAddress(localAddress, localPort));
                s.connect(new InetSocketAddress(address, port));
            } catch (Throwable t) {
                closeQuietly(s, t);
                throw t;
            }
            return s;
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket(address, port, localAddress, localPort);
        }
    }

    /**
     * Every socket made gets its own wrapper around bridgeLookup; a null from the lookup becomes
     * BridgeUnreachableException thrown out of connect.
     */
    public final Obfs4Socket createObfsSocket() {
        // Creates a socket that connects to the bridge
        return new Obfs4Socket(arg -> {
            InetSocketAddress address = (InetSocketAddress) arg;
            Obfs4Bridge bridge = (Obfs4Bridge) bridgeLookup.invoke(address);
            if (bridge == null) {
                throw sneakyThrow(new BridgeUnreachableException("no bridge could be reached"));
            }
            return bridge;
        });
    }

    // Closes a socket that could not be set up, keeping the original failure as the cause reported.
    private static void closeQuietly(Socket s, Throwable failure) {
        try {
            s.close();
        } catch (IOException e) {
            // A close error is attached to the original failure instead of replacing it.
            failure.addSuppressed(e);
        }
    }

    // Rethrows a checked exception from inside the lookup, which does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchecked; the method never
        // returns, and its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}

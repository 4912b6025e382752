package app.bridge;

import app.messaging.DispatchLambda;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * A SocketFactory that makes obfs4 sockets while the bridge is enabled.
 * If obfs4 is disabled, then this factory just acts as a normal socket factory.
 */
public final class Obfs4SocketFactory extends SocketFactory {

    public final m2.a_2 bridgeEnabled;
    public final m2.c_2 settings;

    public Obfs4SocketFactory(m2.a_2 bridgeEnabled, m2.c_2 bridges) {
        this.bridgeEnabled = bridgeEnabled;
        this.settings = bridges;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The flag is read on every call, so changing it affects only sockets created afterwards.
        // The returned socket is not connected yet.
        if ((Boolean) bridgeEnabled.a()) {
            return createObfsSocket();
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket();
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        if ((Boolean) bridgeEnabled.a()) {
            Socket s = createObfsSocket();
            // connect() of Obfs4Socket connects to the bridge
            s.connect(InetSocketAddress.createUnresolved(host, port));
            return s;
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket(host, port);
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        if ((Boolean) bridgeEnabled.a()) {
            Obfs4Socket s = createObfsSocket();
            // Binding must come before connect, which opens the link to the bridge.
            s.bind(new InetSocketAddress(localHost, localPort));
            s.connect(InetSocketAddress.createUnresolved(host, port));
            return s;
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket(host, port,localHost, localPort);
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        if ((Boolean) bridgeEnabled.a()) {
            Socket s = createObfsSocket();
            s.connect(new InetSocketAddress(host, port));
            return s;
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket(host, port);
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        if ((Boolean) bridgeEnabled.a()) {
            Socket s = createObfsSocket();
            s.bind(new InetSocketAddress(localAddress, localPort));
            s.connect(new InetSocketAddress(address, port));
            return s;
        } else {
            SocketFactory defaultSocketFactory = SocketFactory.getDefault();
            return defaultSocketFactory.createSocket(address, port, localAddress, localPort);
        }
    }

    /**
     * Each socket gets its own lookup, tied to this factory, and invokes it once per connect.
     */
    public final Obfs4Socket createObfsSocket() {
        // Creates a socket that connects to the bridge
        return new Obfs4Socket(new DispatchLambda(27, this));
    }
}

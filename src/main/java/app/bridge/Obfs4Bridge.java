/*
 * Holds one bridge's address, 20-byte node id and 32-byte identity key, checks both key sizes on
 * construction, and compares bridges by value so they can serve as map keys or be matched against
 * each other.
 */
package app.bridge;

import java.util.Arrays;
import java.util.Objects;

/**
 * One obfs4 bridge: where it is, its node identity, and its public key.
 */
public final class Obfs4Bridge {
    public final String host;
    public final int port;

    /** The 20-byte node id of the bridge. */
    public final byte[] nodeId;

    /** The bridge's 32-byte identity public key. */
    public final byte[] identityPublic;

    /**
     * Throws IllegalArgumentException unless nodeId is 20 bytes and identityPublic is 32; the
     * arrays are stored as given, not copied, so later changes by the caller show through.
     */
    public Obfs4Bridge(int port, String host, byte[] nodeId, byte[] identityPublic) {
        if (nodeId.length != 20) throw new IllegalArgumentException("a node id is 20 bytes");
        if (identityPublic.length != 32) throw new IllegalArgumentException("an identity key is 32 bytes");
        this.host = host;
        this.port = port;
        this.nodeId = nodeId;
        this.identityPublic = identityPublic;
    }

    @Override
    public boolean equals(Object o) {
        // Arrays are compared by content, so two bridges built from equal but separate arrays are
        // equal.
        if (o instanceof Obfs4Bridge) {
            Obfs4Bridge other = (Obfs4Bridge) o;
            if (Objects.equals(host, other.host)
                    && port == other.port
                    && Arrays.equals(nodeId, other.nodeId)
                    && Arrays.equals(identityPublic, other.identityPublic)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // identityPublic is left out of the hash, which still agrees with equals because equal
        // bridges hash alike; e.g. with host hash h and port 443 the result is (h·31 + 443)·31
        // plus the node id's array hash.
        int result = (host.hashCode() * 31 + port) * 31;
        return Arrays.hashCode(nodeId) + result;
    }

    @Override
    public String toString() {
        return "Obfs4Bridge(host=" + host + ", port=" + port + ", nodeId=" + Arrays.toString(nodeId)
                + ", identityPublic=" + Arrays.toString(identityPublic) + ")";
    }
}

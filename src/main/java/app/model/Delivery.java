package app.model;

import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Delivery state: the current key, whether it was published, the peers, the peers
 * already told, and the issued and held presence entries.
 */
public final class Delivery {
    public final byte[] key;
    public final boolean published;
    public final Map peers;
    public final Set toldPeers;
    public final Map presenceIssued;
    public final Map presenceHeld;

    public Delivery(byte[] key, boolean published, Map peers,
                    Set toldPeers, Map presenceIssued,
                    Map presenceHeld) {
        Intrinsics.checkNotNullParameter(peers, "peers");
        Intrinsics.checkNotNullParameter(toldPeers, "toldPeers");
        Intrinsics.checkNotNullParameter(presenceIssued, "presenceIssued");
        Intrinsics.checkNotNullParameter(presenceHeld, "presenceHeld");
        this.key = key;
        this.published = published;
        this.peers = peers;
        this.toldPeers = toldPeers;
        this.presenceIssued = presenceIssued;
        this.presenceHeld = presenceHeld;
    }

    /** Copies {@code m}, taking each field from {@code m} where its bit in {@code i} is set. */
    public static Delivery copy(Delivery m, byte[] key, boolean published, Map peers,
                                Set toldPeers, Map presenceIssued, Map presenceHeld,
                                int i) {
        // A set bit keeps m's value and ignores the argument. A clear bit takes the argument. For
        // example, i = 61 (binary 111101) keeps everything from m except published.
        key = (i & 1) != 0 ? m.key : key;
        published = (i & 2) != 0 ? m.published : published;
        peers = (i & 4) != 0 ? m.peers : peers;
        toldPeers = (i & 8) != 0 ? m.toldPeers : toldPeers;
        presenceIssued = (i & 16) != 0 ? m.presenceIssued : presenceIssued;
        presenceHeld = (i & 32) != 0 ? m.presenceHeld : presenceHeld;
        // Only copy passes key to this check. The constructor leaves key unchecked.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(peers, "peers");
        Intrinsics.checkNotNullParameter(toldPeers, "toldPeers");
        Intrinsics.checkNotNullParameter(presenceIssued, "presenceIssued");
        Intrinsics.checkNotNullParameter(presenceHeld, "presenceHeld");
        return new Delivery(key, published, peers, toldPeers, presenceIssued, presenceHeld);
    }

    /** Compares the key by content and peers by key set only; presence maps are left out. */
    @Override public boolean equals(Object o) {
        // Peer values and the presence maps never affect equality, so Deliveries that differ only
        // there are equal.
        return o instanceof Delivery
                && java.util.Arrays.equals(key, ((Delivery) o).key) && published == ((Delivery) o).published
                && peers.keySet().equals(((Delivery) o).peers.keySet()) && toldPeers.equals(((Delivery) o).toldPeers);
    }

    /**
     * Hashes only key and published, both compared in equals, so equal Deliveries always hash
     * alike.
     */
    @Override public int hashCode() { return 31 * java.util.Arrays.hashCode(key) + Boolean.hashCode(published); }

    @Override public String toString() {
        return "Delivery(key=" + java.util.Arrays.toString(key) + ", published=" + published + ", peers=" + peers
                + ", toldPeers=" + toldPeers + ", presenceIssued=" + presenceIssued + ", presenceHeld=" + presenceHeld + ")";
    }
}

/*
 * Immutable record of one call with a peer: whether it was incoming, whether it connected, and
 * when it happened, with value equality over all four fields.
 */
package app.chat;

import app.util.DataUtils;

public final class CallEntry {
    public final long peerId;
    public final boolean incoming;
    public final boolean connected;
    public final long at;

    public CallEntry(long peerId, boolean incoming, boolean connected, long at) {
        this.peerId = peerId;
        this.incoming = incoming;
        this.connected = connected;
        this.at = at;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallEntry)) {
            return false;
        }
        CallEntry callEntry = (CallEntry) obj;
        return this.peerId == callEntry.peerId && this.incoming == callEntry.incoming && this.connected == callEntry.connected && this.at == callEntry.at;
    }

    public final int hashCode() {
        // Folds peerId, incoming and connected through DataUtils.mixHash with multiplier 31 and
        // then adds the hash of at, so entries that are equal under equals get equal hashes.
        return Long.hashCode(this.at) + DataUtils.mixHash(DataUtils.mixHash(Long.hashCode(this.peerId) * 31, 31, this.incoming), 31, this.connected);
    }

    public final String toString() {
        return "CallEntry(peerId=" + this.peerId + ", incoming=" + this.incoming + ", connected=" + this.connected + ", at=" + this.at + ")";
    }
}

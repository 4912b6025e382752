/*
 * Pairs an obfs4 bridge with an optional caveat text as an immutable value, comparing and hashing
 * both fields so equal pairs match as set members or map keys.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.bridge.Obfs4Bridge;

public final class AddedBridge implements Labeled {

    public final Obfs4Bridge bridge;
    public final String caveat;

    public AddedBridge(Obfs4Bridge bridge, String caveat) {
        this.bridge = bridge;
        this.caveat = caveat;
    }

    @Override
    public final String label() {
        return "";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddedBridge)) {
            return false;
        }
        AddedBridge addedBridge = (AddedBridge) other;
        // Intrinsics.areEqual treats two null caveats as equal, so a null caveat never causes a
        // null dereference here.
        return Intrinsics.areEqual(this.bridge, addedBridge.bridge) && Intrinsics.areEqual(this.caveat, addedBridge.caveat);
    }

    @Override
    public final int hashCode() {
        // A null caveat adds 0, so an entry with bridge b and no caveat hashes to b.hashCode() *
        // 31.
        int hashCode = this.bridge.hashCode() * 31;
        String str = this.caveat;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Added(bridge=" + this.bridge + ", caveat=" + this.caveat + ")";
    }
}

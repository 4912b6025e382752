/*
 * Immutable receive entry made of an index, an address string and a path. All three are used by
 * equality, hashing and the Receive(...) string form.
 */
package app.model;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiveAddress {
    public final String address;
    public final long index;
    public final String path;

    public ReceiveAddress(long index, String address, String path) {
        // address and path are rejected when null, which lets hashCode call their hashCode without
        // guards.
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(path, "path");
        this.index = index;
        this.address = address;
        this.path = path;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ReceiveAddress)) {
                return false;
            }
            ReceiveAddress receiveAddress = (ReceiveAddress) other;
            if (this.index != receiveAddress.index) {
                return false;
            }
            return Intrinsics.areEqual(this.address, receiveAddress.address) && Intrinsics.areEqual(this.path, receiveAddress.path);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds with the index's Long hash times 31, folds in address through Strings.hashString,
        // then adds path's hash. These are the same three fields equals compares.
        return this.path.hashCode() + Strings.hashString(this.address, Long.hashCode(this.index) * 31, 31);
    }

    @Override
    public final String toString() {
        // For index 0, address A and path P this produces Receive(index=0, address=A, path=P).
        StringBuilder sb = new StringBuilder("Receive(index=");
        sb.append(this.index);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Holds one offer's sender id, sender name, text line and time, and compares and hashes by all
 * four values.
 */
package app.chat;

public final class BridgeOfferView {
    public final long fromUser;
    public final String fromName;
    public final String line;
    public final long at;
    /**
     * Takes at second, ahead of the two strings, unlike the field order, so callers passing
     * arguments by position must follow this order.
     */
    public BridgeOfferView(long fromUser, long at, String fromName, String line) {
        this.fromUser = fromUser;
        this.fromName = fromName;
        this.line = line;
        this.at = at;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BridgeOfferView)) {
            return false;
        }
        BridgeOfferView bridgeOfferView = (BridgeOfferView) obj;
        if (this.fromUser != bridgeOfferView.fromUser) {
            return false;
        }
        // areEqual compares with equals and treats two nulls as equal, so equals itself accepts
        // null names and lines.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fromName, bridgeOfferView.fromName)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.line, bridgeOfferView.line)) {
            return false;
        }
        if (this.at != bridgeOfferView.at) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.fromUser);
        int i2 = 31;
        // Calls hashCode on fromName and line directly, so both must be non-null before hashing.
        // The result is ((h(fromUser)*31+h(fromName))*31+h(line))*31+h(at).
        result = result * i2 + this.fromName.hashCode();
        result = result * i2 + this.line.hashCode();
        // From here i2 holds the hash of at rather than the multiplier.
        i2 = Long.hashCode(this.at);
        return result * 31 + i2;
    }

    @Override
    public final String toString() {
        return "BridgeOfferView(fromUser=" + this.fromUser + ", fromName=" + this.fromName + ", line=" + this.line + ", at=" + this.at + ")";
    }
}

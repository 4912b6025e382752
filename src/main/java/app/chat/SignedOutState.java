/*
 * A value type for the signed-out state, holding an optional error text and a busy flag, with
 * equality, hash and text all built from both.
 */
package app.chat;

public final class SignedOutState implements Dispatchable {
    public final boolean busy;
    public final String error;

    // Bit 2 of the mask drops the error, bit 1 drops the busy flag
    public SignedOutState(String str, int i, boolean z) {
        // Mask 3 with ('x', true) yields a null error and busy false; mask 0 keeps both as given.
        this((i & 2) != 0 ? null : str, (i & 1) != 0 ? false : z);
    }

    public SignedOutState(String str, boolean z) {
        this.busy = z;
        this.error = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignedOutState)) {
            return false;
        }
        SignedOutState signedOutState = (SignedOutState) obj;
        if (this.busy != signedOutState.busy) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.error, signedOutState.error);
    }

    @Override
    public final int hashCode() {
        // Combines 31 times the busy hash with the error's hash, counting a null error as 0, so
        // equal states hash alike.
        int hashCode = Boolean.hashCode(this.busy) * 31;
        String str = this.error;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "SignedOut(busy=" + this.busy + ", error=" + this.error + ")";
    }
}

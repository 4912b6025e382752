/*
 * Dispatchable value holding one detail string; equality, hash and toString all depend on that
 * string alone.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class VaultUnreadable implements Dispatchable {
    public final String detail;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VaultUnreadable)) {
            return false;
        }
        String str = ((VaultUnreadable) obj).detail;
        return Intrinsics.areEqual(this.detail, str);
    }

    @Override
    public final int hashCode() {
        // detail must be non-null here, even though the constructor does not check it.
        return this.detail.hashCode();
    }

    @Override
    public final String toString() {
        // The text is built from the prefix, the detail and a closing parenthesis, giving
        // VaultUnreadable(detail=...).
        return DataUtils.finishString(new StringBuilder("VaultUnreadable(detail="), this.detail, ")");
    }

    public VaultUnreadable(String str) {
        this.detail = str;
    }
}

/*
 * Immutable holder pairing an account service name with a busy flag, compared and hashed by both
 * values.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

public final class DeletionPrompt {
    public final String accountService;
    public final boolean busy;

    public DeletionPrompt(String str, boolean z) {
        this.accountService = str;
        this.busy = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeletionPrompt)) {
            return false;
        }
        DeletionPrompt deletionPrompt = (DeletionPrompt) obj;
        return Intrinsics.areEqual(this.accountService, deletionPrompt.accountService) && this.busy == deletionPrompt.busy;
    }

    @Override
    public final int hashCode() {
        String str = this.accountService;
        // The hash is the name's hash times 31, plus the flag's hash. A null name counts as 0, so
        // (null, true) hashes to 1231.
        return Boolean.hashCode(this.busy) + ((str == null ? 0 : str.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "DeletionPrompt(accountService=" + this.accountService + ", busy=" + this.busy + ")";
    }
}

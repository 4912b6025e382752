/*
 * Immutable snapshot of wallet state: whether a wallet exists, its address, a lamports balance,
 * history, a phrase, a busy flag, problem text and an RPC endpoint. copy$default rebuilds it while
 * carrying over selected fields. equals and hashCode cover all eight fields, and toString covers
 * them too but hides the phrase.
 */
package app.chat;

import app.util.DataUtils;

import java.util.List;

public final class WalletState {
    public final boolean exists;

    public final String address;

    public final Long lamports;

    public final List history;

    /**
     * Kept out of toString output; only its presence shows, as "***".
     */
    public final String phrase;

    public final boolean busy;

    public final String problem;

    /**
     * The only reference field that can never be null; the constructor enforces this.
     */
    public final String endpoint;

    /**
     * Default state has no wallet and is not busy, with every nullable field null. The endpoint is
     * the public Solana mainnet-beta RPC.
     */
    public WalletState() {
        this(false, null, null, null, null, false, null,
             "https://api.mainnet-beta.solana.com");
    }

    public WalletState(final boolean exists, final String address, final Long lamports,
                       final List history, final String phrase, final boolean busy,
                       final String problem, final String endpoint) {
        // A null endpoint throws here, which lets hashCode and toString use it without null
        // checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        this.exists = exists;
        this.address = address;
        this.lamports = lamports;
        this.history = history;
        this.phrase = phrase;
        this.busy = busy;
        this.problem = problem;
        this.endpoint = endpoint;
    }

    /**
     * Each set bit in mask takes that field from walletState instead of the argument: bit 1 is
     * exists, 2 is address, 4 is lamports, and so on up to 128 for endpoint. For example, mask=254
     * keeps every field but exists, which comes from the argument.
     */
    public static WalletState copy$default(final WalletState walletState, final boolean exists,
                                           final String address, final Long lamports, List history,
                                           final String phrase, final boolean busy,
                                           final String problem, final String endpoint, int mask) {
        final boolean exists_88 = ((mask & 1) != 0 ? walletState.exists : exists);
        final String address_88 = ((mask & 2) != 0 ? walletState.address : address);
        final Long lamports_88 = ((mask & 4) != 0 ? walletState.lamports : lamports);
        List s = history;
        s = ((mask & 8) != 0 ? walletState.history : s);
        final String phrase_88 = ((mask & 16) != 0 ? walletState.phrase : phrase);
        final boolean busy_88 = ((mask & 32) != 0 ? walletState.busy : busy);
        final String problem_88 = ((mask & 64) != 0 ? walletState.problem : problem);
        final String endpoint_88 = ((mask & 128) != 0 ? walletState.endpoint : endpoint);
        return new WalletState(exists_88, address_88, lamports_88, s,
                               phrase_88, busy_88, problem_88, endpoint_88);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        // Fields are compared in declaration order and the first mismatch decides. Lists compare
        // by content, so two distinct history lists with equal items still match.
        if (this == o) {
            result = true;
        } else if (!(o instanceof WalletState)) {
            result = false;
        } else {
            if (this.exists != ((WalletState) o).exists) {
                result = false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.address, ((WalletState) o).address)) {
                result = false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.lamports, ((WalletState) o).lamports)) {
                result = false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.history, ((WalletState) o).history)) {
                result = false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.phrase, ((WalletState) o).phrase)) {
                result = false;
            } else if (this.busy != ((WalletState) o).busy) {
                result = false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.problem, ((WalletState) o).problem)) {
                result = false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.endpoint, ((WalletState) o).endpoint)) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Follows the 31-multiplier chain with null fields contributing 0. For example,
        // exists=false and address=null give 1237*31+0 = 38347 before the next multiplication.
        int phraseHash = 0;
        int start = Boolean.hashCode(this.exists) * 31;
        int fieldHash;
        if (this.address == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.address.hashCode();
        }
        int afterAddress = ((start + fieldHash) * 31);
        if (this.lamports == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.lamports.hashCode();
        }
        int afterLamports = ((afterAddress + fieldHash) * 31);
        if (this.history == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.history.hashCode();
        }
        int afterHistory = (afterLamports + fieldHash) * 31;
        if (this.phrase != null) {
            phraseHash = this.phrase.hashCode();
        }
        // Adds the problem hash, or 0 when problem is null, then multiplies by 31 and adds the
        // endpoint hash. The endpoint hash needs no null check because the constructor rejects
        // null.
        return ((DataUtils.mixHash((afterHistory + phraseHash) * 31, 31, this.busy)
                    + (this.problem == null ? 0 : this.problem.hashCode())) * 31)
                + this.endpoint.hashCode();
    }

    @Override
    public final String toString() {
        // Every field is printed as held, except phrase, which is masked when present.
        return "WalletState(exists=" + this.exists + ", address=" + this.address + ", lamports=" +
                this.lamports + ", history=" + this.history + ", phrase="
                + (this.phrase == null ? "null" : "***") + ", busy="
                + this.busy + ", problem=" + this.problem + ", endpoint=" + this.endpoint + ")";
    }
}

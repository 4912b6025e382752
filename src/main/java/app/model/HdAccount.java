package app.model;

import java.util.Arrays;

/**
 * The wallet's account: the account number and the 64-byte seed mnemonicToSeed stretched from the
 * recovery phrase.
 */
public final class HdAccount {
    public final long accountId;
    public final byte[] seed;

    public HdAccount(long accountId, byte[] seed) {
        this.accountId = accountId;
        this.seed = seed;
    }

    /** Equality and hash use the seed contents, not identity. */
    public boolean equals(Object o) {
        return (o instanceof HdAccount) && accountId == ((HdAccount) o).accountId && Arrays.equals(seed, ((HdAccount) o).seed);
    }

    public int hashCode() {
        return Long.hashCode(accountId) * 31 + Arrays.hashCode(seed);
    }

    /** Leaves the seed out. */
    public String toString() {
        return "HdAccount(accountId=" + accountId + ")";
    }
}

/*
 * The state of one sync frame: seq, of, a register map and the want flag. Equality compares all
 * four, and the registers are compared with LinkedHashMap.equals, which ignores insertion order.
 */
package app.model;

import java.util.LinkedHashMap;
import app.hashing.HashCombiner;

/**
 * One sync frame's state: its sequence number, the frame count, its registers and the want flag.
 */
public final class SyncState {
    public final int seq;
    public final int of;
    public final LinkedHashMap regs;
    public final boolean want;

    public SyncState(final int seq, final int of, LinkedHashMap regs, final boolean want) {
        this.seq = seq;
        this.of = of;
        this.regs = regs;
        this.want = want;
    }

    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SyncState)) return false;
        final SyncState syncState = (SyncState) o;
        return this.seq == syncState.seq && this.of == syncState.of
                && this.regs.equals(syncState.regs) && this.want == syncState.want;
    }

    /**
     * The hash starts from seq times 31 and passes through HashCombiner.combine with of. The regs
     * hash is then added and the total multiplied by 31, and want is added last. regs must be
     * non-null here and in equals.
     */
    @Override public int hashCode() {
        final int i = Integer.hashCode(this.seq);
        return Boolean.hashCode(this.want) + ((this.regs.hashCode()
                + HashCombiner.combine(this.of, i * 31, 31)) * 31);
    }

    @Override public String toString() {
        return "SyncState(seq=" + this.seq
                + ", of=" + this.of
                + ", regs=" + this.regs
                + ", want=" + this.want
                + ')';
    }
}

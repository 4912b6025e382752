package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * The result of folding one change: its kind, the resulting state and the event it replaced,
 * each of the last two possibly null.
 */
public final class Folded {
    public final ChangeKind change;
    public final CallState state;
    public final Event before;

    /**
     * change is the only required field; state and before may be null.
     */
    public Folded(ChangeKind change, CallState state, Event before) {
        Intrinsics.checkNotNullParameter(change, "change");
        this.change = change;
        this.state = state;
        this.before = before;
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof Folded)) return false;
        final Folded f = (Folded) o;
        return this.change == f.change && Intrinsics.areEqual(this.state, f.state) && Intrinsics.areEqual(this.before, f.before);
    }

    public int hashCode() {
        // An enum's hashCode is its identity hash, so this value differs between runs and must not
        // be stored.
        final int r = ((this.change.hashCode() * 31) + (this.state == null ? 0 : this.state.hashCode())) * 31;
        return r + (this.before != null ? this.before.hashCode() : 0);
    }

    public String toString() { return "Folded(change=" + this.change + ", state=" + this.state + ", before=" + this.before + ')'; }
}

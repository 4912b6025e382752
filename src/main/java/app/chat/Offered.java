/*
 * Immutable marker value holding one chat state, with equality, hash and text form all taken from
 * that state.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

/** Wrapper for an offered chat state. */
public final class Offered implements ShareSheetMarker {
    public final ChatState state;
    public Offered(ChatState state) { this.state = state; }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Offered)) return false;
        Offered other = (Offered) o;
        if (!Intrinsics.areEqual(this.state, other.state)) return false;
        return true;
    }
    @Override
    public final int hashCode() { return this.state.hashCode(); }
    @Override
    public final String toString() { return "Offered(state=" + this.state + ")"; }
}

/*
 * Immutable event that wraps one ChatState and compares, hashes and prints itself by that state.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

public final class EndedEvent implements GameAction {
    public final ChatState state;

    public EndedEvent(ChatState state) {
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EndedEvent)) return false;
        EndedEvent that = (EndedEvent) other;
        return Intrinsics.areEqual(this.state, that.state);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when state is null. equals, by contrast, handles a null
        // state through areEqual.
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "Ended(state=" + this.state + ")";
    }
}

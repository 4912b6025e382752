/*
 * Value holder that wraps a ChatState as a ShareSheetMarker; equality, hash code and string form
 * all come from that one state.
 */
package app.chat;

public final class QuietState implements ShareSheetMarker {
    public final ChatState state;

    public QuietState(ChatState state) {
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuietState)) {
            return false;
        }
        QuietState quietState = (QuietState) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.state, quietState.state);
    }

    @Override
    public final int hashCode() {
        // A null state makes this throw NullPointerException, while equals compares null states
        // through areEqual.
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "Quiet(state=" + this.state + ")";
    }
}

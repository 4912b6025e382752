/*
 * Value wrapper that carries a ChatState as a ShareSheetMarker; two instances are equal when their
 * states are equal, and hash and text come from the state alone.
 */
package app.chat;

public final class OutOfStep implements ShareSheetMarker {

    public final ChatState state;

    public OutOfStep(ChatState chatState) {
        this.state = chatState;
    }

    @Override   // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutOfStep)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.state, ((OutOfStep) obj).state)) {
            return false;
        }
        return true;
    }

    @Override   // java.lang.Object
    public final int hashCode() {
        // state must be non-null here, although equals tolerates null through areEqual.
        return this.state.hashCode();
    }

    @Override   // java.lang.Object
    public final String toString() {
        return "OutOfStep(state=" + this.state + ")";
    }
}

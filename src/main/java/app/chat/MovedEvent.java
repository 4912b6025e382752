/*
 * Value type that wraps a ChatState as a ShareSheetMarker. Two instances are equal exactly when
 * their states are equal, and the hash is the state's hash.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

public final class MovedEvent implements ShareSheetMarker {
    public final ChatState state;

    public MovedEvent(ChatState chatState) {
        this.state = chatState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovedEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.state, ((MovedEvent) obj).state);
    }

    public final int hashCode() {
        // Unlike equals, which uses null-tolerant areEqual, this needs a non-null state or it
        // throws NullPointerException.
        return this.state.hashCode();
    }

    public final String toString() {
        return "Moved(state=" + this.state + ")";
    }
}

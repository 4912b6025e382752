/*
 * Value object that pairs a CallSignal with the sender id fromUser and the time at; equality and
 * hashing use all three fields.
 */
package app.chat;

import app.model.CallSignal;

public final class ParkedState {
    public final long at;
    public final long fromUser;
    public final CallSignal signal;

    /**
     * Argument order is fromUser, signal, at; a null signal is rejected.
     */
    public ParkedState(long j3, CallSignal callSignal, long j4) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callSignal, "signal");
        this.fromUser = j3;
        this.signal = callSignal;
        this.at = j4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParkedState)) {
            return false;
        }
        ParkedState parkedState = (ParkedState) obj;
        return this.fromUser == parkedState.fromUser && kotlin.jvm.internal.Intrinsics.areEqual(this.signal, parkedState.signal) && this.at == parkedState.at;
    }

    @Override
    public final int hashCode() {
        // Folds fromUser, then signal, then at, multiplying by 31 between steps, over the same
        // fields that equals compares.
        return Long.hashCode(this.at) + ((this.signal.hashCode() + (Long.hashCode(this.fromUser) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Prints the prefix "Parked", not the class name.
        return "Parked(fromUser=" + this.fromUser + ", signal=" + this.signal + ", at=" + this.at + ")";
    }
}

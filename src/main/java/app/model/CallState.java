/*
 * Snapshots one call: its Event, the organizer's id, whether that organizer is provisional, and a
 * map of answers. Both constructors end in the four-argument one. copy builds a new instance from
 * an old one plus a bit mask of fields to keep, so instances are replaced rather than changed.
 */
package app.model;

import app.util.DataUtils;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class CallState {
    public final Map answers;
    public final Event event;
    public final long organizerId;
    public final boolean organizerProvisional;

    /**
     * Setting bit 4 (value 4) in i forces organizerProvisional to false. answers always starts as
     * MapsKt.emptyMap().
     */
    public CallState(Event event, long j, boolean z, int i) {
        this(event, j, (i & 4) != 0 ? false : z, MapsKt.emptyMap());
    }

    /**
     * For each bit set in i, the old field is kept: 1 keeps event, 2 keeps organizerId, 4 keeps
     * organizerProvisional and 8 keeps answers. There is no boolean parameter, so clearing bit 4
     * always resets organizerProvisional to false. For example, i = 5 keeps the event and the
     * flag, and takes j as the organizer and map as the answers.
     */
    public static CallState copy(CallState state, Event event, long j, Map map, int i) {
        Event event2 = (i & 1) != 0 ? state.event : event;
        long j2 = (i & 2) != 0 ? state.organizerId : j;
        boolean z = (i & 4) != 0 ? state.organizerProvisional : false;
        if ((i & 8) != 0) {
            map = state.answers;
        }
        return new CallState(event2, j2, z, map);
    }

    public final Event getEvent() {
        return this.event;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallState)) {
            return false;
        }
        CallState callState = (CallState) obj;
        if (!Intrinsics.areEqual(this.event, callState.event) || this.organizerId != callState.organizerId || this.organizerProvisional != callState.organizerProvisional || !Intrinsics.areEqual(this.answers, callState.answers)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Both event and answers are dereferenced here, so hashing needs both to be non-null.
        int iHashCode = this.event.hashCode();
        return this.answers.hashCode() + DataUtils.mixHash(DataUtils.mixHash(this.organizerId, iHashCode * 31, 31), 31, this.organizerProvisional);
    }

    public String toString() {
        return "State(event=" + this.event + ", organizer=" + this.organizerId + ", organizerProvisional=" + this.organizerProvisional + ", answers=" + this.answers + ")";
    }

    public CallState(Event event, long j, boolean z, Map answers) {
        this.event = event;
        this.organizerId = j;
        this.organizerProvisional = z;
        this.answers = answers;
    }
}

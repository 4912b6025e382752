/*
 * Immutable value that groups eleven fields. equals, hashCode and toString each cover all eleven
 * in the same order, so two instances built from equal parts compare equal and hash alike. Only
 * features is checked for null on construction. notices and links are declared as Object, but the
 * constructor accepts only Lists for them.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.messaging.RelayFeatures;
import app.util.DataUtils;

public final class ContactState {
    public final List requests;
    public final LinkedHashMap names;
    public final Map flags;
    public final Set blocked;
    public final boolean seeded;
    public final RelayFeatures features;
    public final LinkedHashMap linked;
    public final List held;
    public final Object notices;
    public final Object links;
    public final boolean exportNudge;

    /**
     * Adding or removing a field means updating equals, hashCode and toString together, or equal
     * instances could hash differently.
     */
    public ContactState(List requests, LinkedHashMap names, Map flags, Set blocked, boolean seeded, RelayFeatures features, LinkedHashMap linked, List held, List notices, List links, boolean exportNudge) {
        Intrinsics.checkNotNullParameter(features, "features");
        this.requests = requests;
        this.names = names;
        this.flags = flags;
        this.blocked = blocked;
        this.seeded = seeded;
        this.features = features;
        this.linked = linked;
        this.held = held;
        this.notices = notices;
        this.links = links;
        this.exportNudge = exportNudge;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactState)) {
            return false;
        }
        ContactState contactState = (ContactState) obj;
        if (!this.requests.equals(contactState.requests)) {
            return false;
        }
        if (!this.names.equals(contactState.names)) {
            return false;
        }
        if (!this.flags.equals(contactState.flags)) {
            return false;
        }
        if (!this.blocked.equals(contactState.blocked)) {
            return false;
        }
        // features is compared with Intrinsics.areEqual, while the other fields use their own equals.
        if (this.seeded != contactState.seeded || !Intrinsics.areEqual(this.features, contactState.features)) {
            return false;
        }
        if (!this.linked.equals(contactState.linked)) {
            return false;
        }
        if (!this.held.equals(contactState.held) || !this.notices.equals(contactState.notices)) {
            return false;
        }
        if (!this.links.equals(contactState.links)) {
            return false;
        }
        boolean exportNudge = contactState.exportNudge;
        return this.exportNudge == exportNudge;
    }

    /**
     * Each step adds a field's hash to the running total and multiplies by 31, so field order
     * matters; for seeded and held the step goes through DataUtils helpers instead. Example: a
     * requests hash of 1 and a names hash of 2 give (1*31 + 2)*31 = 1023 before flags is added.
     */
    public final int hashCode() {
        int hash = this.requests.hashCode() * 31;
        hash = (this.names.hashCode() + hash) * 31;
        hash = (this.flags.hashCode() + hash) * 31;
        hash = DataUtils.mixHash((this.blocked.hashCode() + hash) * 31, 31, this.seeded);
        hash = (this.features.hashCode() + hash) * 31;
        hash = (this.linked.hashCode() + hash) * 31;
        hash = DataUtils.hashList(this.held, hash, 31);
        hash = (this.notices.hashCode() + hash) * 31;
        hash = (this.links.hashCode() + hash) * 31;
        // exportNudge is added last, with no further multiply.
        return Boolean.hashCode(this.exportNudge) + hash;
    }

    /**
     * Output names each field as field=value in declaration order, and the last value and the
     * closing ")" are passed to DataUtils.finishString.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContactState(requests=");
        sb.append(this.requests);
        sb.append(", names=");
        sb.append(this.names);
        sb.append(", flags=");
        sb.append(this.flags);
        sb.append(", blocked=");
        sb.append(this.blocked);
        sb.append(", seeded=");
        sb.append(this.seeded);
        sb.append(", features=");
        sb.append(this.features);
        sb.append(", linked=");
        sb.append(this.linked);
        sb.append(", held=");
        sb.append(this.held);
        sb.append(", notices=");
        sb.append(this.notices);
        sb.append(", links=");
        sb.append(this.links);
        sb.append(", exportNudge=");
        return DataUtils.finishString(sb, this.exportNudge, ")");
    }
}

/*
 * An immutable trust record for one identity: a list of identities, a nullable fnid and the
 * verified, changed and added flags. copyTrust builds a copy in which each bit of mask chooses,
 * field by field, between the old record's value and the new argument.
 */
package app.model;

import app.util.DataUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** One identity's trust state: its identities and whether it is verified, changed or added. */
public final class Trust {
    public final List identities;
    public final boolean verified;

    public final String fnid;
    public final boolean changed;
    public final boolean added;

    public Trust(List identities, boolean verified, String fnid, boolean changed, boolean added) {
        this.identities = identities;
        this.verified = verified;
        this.fnid = fnid;
        this.changed = changed;
        this.added = added;
    }

    /** Copies {@code trust}; a set bit of {@code mask} keeps the trust's own value instead of the argument. */
    public static Trust copyTrust(Trust trust, ArrayList identities, boolean verified, String fnid, boolean changed, boolean added, int mask) {
        // The bits follow field order: 1 identities, 2 verified, 4 fnid, 8 changed, 16 added. For
        // example, mask 5 keeps the old identities and fnid and takes verified, changed and added
        // from the arguments.
        List grouped = (mask & 1) != 0 ? trust.identities : identities;
        if ((mask & 2) != 0) {
            verified = trust.verified;
        }
        String newFnid = (mask & 4) != 0 ? trust.fnid : fnid;
        if ((mask & 8) != 0) {
            changed = trust.changed;
        }
        if ((mask & 16) != 0) {
            added = trust.added;
        }
        // The null check applies to whichever list bit 1 selected. A null identities argument is
        // therefore accepted when bit 1 is set and throws when it is clear.
        Intrinsics.checkNotNullParameter(grouped, "identities");
        return new Trust(grouped, verified, newFnid, changed, added);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Trust)) return false;
        Trust trust = (Trust) o;
        return Intrinsics.areEqual(this.identities, trust.identities) && this.verified == trust.verified && Intrinsics.areEqual(this.fnid, trust.fnid) && this.changed == trust.changed && this.added == trust.added;
    }

    /**
     * identities is hashed without a null guard, while a null fnid adds 0. The flags go through
     * mixHash, and added is summed last without a multiply.
     */
    public int hashCode() {
        int iHashCode = DataUtils.mixHash(this.identities.hashCode() * 31, 31, this.verified);
        String s = this.fnid;
        return Boolean.hashCode(this.added) + DataUtils.mixHash((iHashCode + (s == null ? 0 : s.hashCode())) * 31, 31, this.changed);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Trust(identities=");
        sb.append(this.identities);
        sb.append(", verified=");
        sb.append(this.verified);
        sb.append(", fnid=");
        sb.append(this.fnid);
        sb.append(", changed=");
        sb.append(this.changed);
        sb.append(", added=");
        return DataUtils.finishString(sb, this.added, ")");
    }
}

/*
 * Identifies a contact by fnid and relay, with an optional delivery key. address() joins the first
 * two with "@": fnid "x" and relay "y" give "x@y". All three fields take part in equality and
 * hashing.
 */
package app.model;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ContactCard {
    public final String deliveryKey;
    public final String fnid;
    public final String relay;

    public ContactCard(String fnid, String str2, String str3) {
        this.fnid = fnid;
        this.relay = str2;
        this.deliveryKey = str3;
    }

    public final String address() {
        return this.fnid + "@" + this.relay;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactCard)) {
            return false;
        }
        ContactCard contactCard = (ContactCard) obj;
        return Intrinsics.areEqual(this.fnid, contactCard.fnid) && Intrinsics.areEqual(this.relay, contactCard.relay) && Intrinsics.areEqual(this.deliveryKey, contactCard.deliveryKey);
    }

    public int hashCode() {
        // fnid is dereferenced directly, so it must be non-null for hashing. A null deliveryKey
        // adds 0.
        int iB = Strings.hashString(this.relay, this.fnid.hashCode() * 31, 31);
        String str = this.deliveryKey;
        return iB + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ContactCard(fnid=");
        sb.append(this.fnid);
        sb.append(", relay=");
        sb.append(this.relay);
        sb.append(", deliveryKey=");
        return DataUtils.finishString(sb, this.deliveryKey, ")");
    }
}

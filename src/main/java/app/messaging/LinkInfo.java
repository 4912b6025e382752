/*
 * Record of a link capability with a reusable flag, a creation time and forms, compared on all
 * four fields.
 */
package app.messaging;

import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

import app.model.Forms;

public final class LinkInfo {

    public final String cap;

    public final boolean reusable;

    public final long createdAt;

    public final Forms forms;

    public LinkInfo(String cap, boolean reusable, long createdAt, Forms forms) {
        this.cap = cap;
        this.reusable = reusable;
        this.createdAt = createdAt;
        this.forms = forms;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkInfo)) {
            return false;
        }
        LinkInfo linkInfo = (LinkInfo) obj;
        return Intrinsics.areEqual(this.cap, linkInfo.cap) && this.reusable == linkInfo.reusable && this.createdAt == linkInfo.createdAt && Intrinsics.areEqual(this.forms, linkInfo.forms);
    }

    public final int hashCode() {
        // Fields are folded in the order cap, reusable, createdAt, forms, with 31 as the
        // multiplier; cap and forms must be non-null for this to succeed.
        return this.forms.hashCode() + DataUtils.mixHash(this.createdAt, DataUtils.mixHash(this.cap.hashCode() * 31, 31, this.reusable), 31);
    }

    public final String toString() {
        // The printed label is MyLink, not the class name.
        return "MyLink(cap=" + this.cap + ", reusable=" + this.reusable + ", createdAt=" + this.createdAt + ", forms=" + this.forms + ")";
    }
}

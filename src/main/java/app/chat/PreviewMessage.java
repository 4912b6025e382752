/*
 * Immutable message preview holding the text, timestamp and whether the message is the user's own,
 * with value equality over all three fields.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class PreviewMessage {
    public final String text;
    public final long timestamp;
    public final boolean mine;

    /**
     * The parameter order (timestamp, text, mine) differs from the field order, so callers must
     * pass the long first.
     */
    public PreviewMessage(long timestamp, String text, boolean mine) {
        this.text = text;
        this.timestamp = timestamp;
        this.mine = mine;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreviewMessage)) {
            return false;
        }
        PreviewMessage previewMessage = (PreviewMessage) obj;
        if (!Intrinsics.areEqual(this.text, previewMessage.text) || this.timestamp != previewMessage.timestamp || this.mine != previewMessage.mine) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Multiplies the text hash by 31, mixes in the timestamp through DataUtils.mixHash, and
        // adds mine's hash. text must be non-null here or this throws.
        return Boolean.hashCode(this.mine) + DataUtils.mixHash(this.timestamp, this.text.hashCode() * 31, 31);
    }

    public final String toString() {
        return "Preview(text=" + this.text + ", at=" + this.timestamp + ", mine=" + this.mine + ")";
    }
}

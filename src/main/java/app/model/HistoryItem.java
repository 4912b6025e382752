package app.model;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a thread, as written out to JSON.
 */
public final class HistoryItem {
    /** The thread the message belongs to. */
    public final String thread;
    /** Per-content id, or null if the message has none. */
    public final String mid;
    /** When the message was sent. */
    public final long sentAt;
    /** The message body. */
    public final String body;
    /** True if the user sent it. */
    public final boolean outgoing;
    /** The sender's id for a received message; not written for outgoing ones. */
    public final Long from;

    /**
     * No argument is checked here; thread must not be null, since hashCode calls thread.hashCode()
     * directly.
     */
    public HistoryItem(final String thread, final String mid, final long sentAt,
                       final String body, final boolean outgoing, final Long from) {
        this.thread = thread;
        this.mid = mid;
        this.sentAt = sentAt;
        this.body = body;
        this.outgoing = outgoing;
        this.from = from;
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject o = new JSONObject().put("t", thread);
        // A null mid leaves the key out rather than writing a JSON null.
        if (mid != null) o.put("mid", mid);
        o.put("at", sentAt).put("body", body);
        // Only one of `out` / `from` is written.
        if (outgoing) o.put("out", true);
        else if (from != null) o.put("from", from.longValue());
        // out is only ever written as true, so a missing out means received; a received message
        // with a null from carries neither key.
        return o;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryItem)) return false;
        final HistoryItem h = (HistoryItem) o;
        return Intrinsics.areEqual(thread, h.thread) && Intrinsics.areEqual(mid, h.mid) && sentAt == h.sentAt
                && Intrinsics.areEqual(body, h.body) && outgoing == h.outgoing && Intrinsics.areEqual(from, h.from);
    }

    @Override
    public int hashCode() {
        // Folds each field in with multiplier 31, in the order equals compares them; a new field
        // must go into both.
        int r = thread.hashCode() * 31;
        r = (r + (mid == null ? 0 : mid.hashCode())) * 31;
        r = DataUtils.mixHash(sentAt, r, 31);
        r = DataUtils.mixHash(Strings.hashString(body, r, 31), 31, outgoing);
        return r + (from == null ? 0 : from.hashCode());
    }

    @Override
    public String toString() {
        return "HistoryItem(thread=" + thread + ", mid=" + mid + ", at=" + sentAt
                + ", body=" + body + ", out=" + outgoing + ", from=" + from + ")";
    }
}

/*
 * Edits a stored message list in place and reports through its Boolean result whether anything
 * changed. invoke scans the JSONArray for the first entry whose "mid" equals the captured one and
 * checks authorship. If the check passes, it overwrites "text" and sets "edited" on that same
 * JSONObject, so the caller's array is mutated.
 */
package app.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rewrites the stored text of the message with the given mid in place, provided the editor is
 * its author; only the first entry with that mid is considered.
 */
public final class EditMessageFilter implements Function1<JSONArray, Boolean> {
    public final String mid;
    public final long authorId;
    public final ChatSession session;
    public final String text;
    public final long editedAt;

    public EditMessageFilter(String mid, long authorId, ChatSession session, String text, long editedAt) {
        this.mid = mid;
        this.authorId = authorId;
        this.session = session;
        this.text = text;
        this.editedAt = editedAt;
    }

    @Override
    public final Boolean invoke(JSONArray stored) {
        try {
            Intrinsics.checkNotNullParameter(stored, "stored");
            int length = stored.length();
            boolean edited = false;
            int i = 0;
            while (i < length) {
                JSONObject entry = stored.getJSONObject(i);
                if (!Intrinsics.areEqual(entry.optString("mid"), mid)) {
                    i++;
                    continue;
                }
                boolean mine = entry.optBoolean("mine");
                long authorId = this.authorId;
                // An entry marked mine is editable only when authorId is the session's own id;
                // otherwise its stored "author" must equal authorId. Example: mine false, author
                // 42 and authorId 42 edit, but authorId 7 does not.
                if (mine ? authorId == session.selfId : entry.optLong("author") == authorId) {
                    entry.put("text", text).put("edited", editedAt);
                    edited = true;
                }
                // Breaking even when the author check fails means a rejected edit returns false at
                // once.
                break;
            }
            return edited;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Serves two unrelated callbacks selected by mode. In mode 0 it scans a stored message array,
 * matches entries through StoredEntries.parse, writes value as the "mid" of the first match and
 * returns whether it wrote. In other modes it runs inside a Compose semantics block and builds an
 * accessibility description from key and value. Checked exceptions from either branch are rethrown
 * without wrapping.
 */
package app.chat;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mode 0 writes the mid onto the stored entry whose id matches the key, unless that entry
 * already carries one; any other mode sets the "opens" content description.
 */
public final class MessageMidStamper implements Function1 {
    public final int mode;
    /**
     * In mode 0, the stored-entry id to look for; otherwise, the first part of the description.
     */
    public final String key;
    /**
     * In mode 0, the mid to write; otherwise, the text after ", opens ".
     */
    public final String value;

    public MessageMidStamper(int mode, String key, String value) {
        this.mode = mode;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (mode) {
                case 0:
                    {
                        JSONArray stored = (JSONArray) obj;
                        Intrinsics.checkNotNullParameter(stored, "stored");
                        int length = stored.length();
                        boolean stamped = false;
                        for (int i = 0; i < length; i++) {
                            // optJSONObject returns null for items that are not objects, so those
                            // are skipped instead of failing the scan.
                            JSONObject entry = stored.optJSONObject(i);
                            if (entry != null) {
                                StoredEntry parsed = StoredEntries.parse(entry);
                                // A null parse result compares as null, so such an entry matches
                                // only when key itself is null.
                                if (Intrinsics.areEqual(parsed != null ? parsed.id : null, key)) {
                                    String mid = entry.optString("mid");
                                    Intrinsics.checkNotNullExpressionValue(mid, "optString(...)");
                                    // An entry that already has a mid is left alone.
                                    if (mid.length() > 0) {
                                        // In both cases the scan ends at the first id match, so a
                                        // second entry with the same id is never stamped and the
                                        // result stays false.
                                        break;
                                    }
                                    entry.put("mid", value);
                                    stamped = true;
                                    break;
                                }
                            }
                        }
                        return stamped;
                    }
                default:
                    {
                        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                        Intrinsics.checkNotNullParameter(receiver, "$this$semantics");
                        // Example: key "Settings" and value "the privacy page" give "Settings,
                        // opens the privacy page".
                        SemanticsPropertiesKt.setContentDescription(receiver, key + ", opens " + value);
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

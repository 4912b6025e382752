/*
 * Function over either app state or a stored JSON array, with the kind fixed by which constructor
 * built it. Kind 0 takes a SignedIn state and, when its open chat's peerId equals timestamp,
 * returns a copy whose open chat carries text and mine; otherwise it returns the state unchanged.
 * Kind 1 removes from a JSONArray every object whose at, mine and text all match, and returns
 * whether any was removed.
 */
package app.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MessageFilter implements Function1 {
    public final long timestamp;
    public final int kind;
    public final boolean mine;
    public final String text;

    /**
     * Selects kind 0; the (timestamp, mine, text) constructor selects kind 1, and only the
     * parameter order tells the two apart.
     */
    public MessageFilter(long timestamp, String text, boolean mine) {
        this.kind = 0;
        this.timestamp = timestamp;
        this.text = text;
        this.mine = mine;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONArray stored;
        boolean z = false;
        switch (kind) {
            case 0:
                SignedIn state = (SignedIn) obj;
                Chat chatNC = state.openChat;
                // A missing open chat or a null peerId leaves the state as it is.
                if (chatNC != null) {
                    Long peerId = chatNC.peerId;
                    if (peerId != null && peerId.longValue() == timestamp) {
                        // Only the open-chat slot is replaced. The trailing int mask of
                        // Chat.copy$default chooses which arguments are kept from the original
                        // chat, so it must change whenever an argument position changes.
                        return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false,
                                null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null,
                                Chat.copy$default(chatNC, null, null, null, null, null, null, text, mine, 0, 0L, null, false, 62463),
                                false, null, null, false, false,
                                null, null, null, null, null, null, null, null, null, null, null, null,
                                false, -1, 33554367);
                    }
                }
                return state;
            default:
                stored = (JSONArray) obj;
                Intrinsics.checkNotNullParameter(stored, "stored");
                int i = 0;
                // For [A, B, A] where A matches: at i=0 A is removed and B slides to 0, fails, i
                // becomes 1, the second A is removed, and the array ends as [B] with true
                // returned.
                while (i < stored.length()) {
                    JSONObject ol = stored.optJSONObject(i);
                    // Non-object entries are skipped. Missing keys fall back to the opt* defaults
                    // instead of throwing, and text is compared with areEqual.
                    if (ol != null && ol.optLong("at") == timestamp && ol.optBoolean("mine") == mine && Intrinsics.areEqual(ol.optString("text"), text)) {
                        // The next entry moves into this index, so it is checked without advancing.
                        stored.remove(i);
                        z = true;
                        continue;
                    }
                    i++;
                }
                // Returns false for an empty array or when nothing matched; the array is changed
                // in place.
                return z;
        }
    }

    public MessageFilter(long timestamp, boolean mine, String text) {
        this.kind = 1;
        this.timestamp = timestamp;
        this.mine = mine;
        this.text = text;
    }
}

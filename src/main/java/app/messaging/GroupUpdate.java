/*
 * One function object whose behavior is picked by step, with now as the single value every branch
 * uses. Steps 0 to 2 test a map entry's age against now and return a Boolean. Steps 3, 5 and 6
 * return a new SignedIn built from the given state. Step 4 removes the roster entry whose id
 * equals now from a ChatSession and returns the refreshed contacts. Any other step draws a line on
 * a DrawScope, and anything thrown is rethrown as itself.
 */
package app.messaging;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import app.util.ComposeAdapters;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.chat.Chat;
import app.chat.ChatSession;
import app.chat.SignedIn;
import app.chat.Dimens;
import app.model.EncryptedStore;
import app.model.KeyPairRecord;
import app.model.RegisterOp;
import app.model.RosterSync;
import app.model.WireCodec2;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupUpdate implements Function1 {
    /**
     * Selects the branch of invoke: 0 to 6 are named cases, and every other value falls to the
     * drawing branch.
     */
    public final int step;

    /**
     * Steps 0 to 3 read it as a millisecond time, step 4 as a roster id and step 5 as the input to
     * WireCodec2.userKey; step 6 and the drawing branch pass it on unchanged.
     */
    public final long now;

    /**
     * Arguments come as now, then step, the reverse of the field order.
     */
    public GroupUpdate(long now, int step) {
        this.step = step;

        this.now = now;
    }

    @Override
    public final Object invoke(Object p) {
        try {
            int i = this.step;
            // Boxed once so every case reads the same value through Number.longValue().
            Object now = Long.valueOf(this.now);
            switch (i) {
                case 0: {
                    Intrinsics.checkNotNullParameter((Map.Entry) p, "it");
                    Object value = ((Map.Entry) p).getValue();
                    // p must be a Map.Entry whose value is a long timestamp. Example: now 100000
                    // and value 30000 give 70000, which is over 60000, so true; an age of exactly
                    // 60000 gives false.
                    Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
                    // Entries older than one minute
                    return ((Number) now).longValue() - ((Number) value).longValue() > 60000L;
                }
                case 1: {
                    Intrinsics.checkNotNullParameter((Map.Entry) p, "it");
                    // Only the record's timestamp is used, and the cutoff is strict, so a record
                    // exactly 45 days old gives false.
                    KeyPairRecord keyPairRecord = (KeyPairRecord) ((Map.Entry) p).getValue();
                    // Entries older than 45 days
                    return ((Number) now).longValue() - keyPairRecord.timestamp > 3888000000L;
                }
                case 2: {
                    Intrinsics.checkNotNullParameter((Map.Entry) p, "<destruct>");
                    // Both conditions must hold: the op is a removal and its time lies before now
                    // minus 90 days. A non-removal of any age gives false.
                    RegisterOp registerOp = (RegisterOp) ((Map.Entry) p).getValue();
                    Object kinds = RosterSync.kindByKey;
                    // Removals older than 90 days
                    return RosterSync.isRemoval(registerOp.op) && registerOp.at < ((Number) now).longValue() - 7776000000L;
                }
                case 3: {
                    SignedIn state = (SignedIn) p;
                    Intrinsics.checkNotNullParameter(state, "it");
                    // Builds a new SignedIn through SignedIn.copy, passing now in one argument
                    // slot and null, false or -1 everywhere else; each copy case ends with its own
                    // trailing int.
                    return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null,
                            ((Number) now).longValue(), null, null, null, null, null, null, false, null, null, false, false,
                            null, null, null, null, null, null, null, null, null, null, null, null, false, -1, 33554430);
                }
                case 4: {
                    ChatSession current = (ChatSession) p;
                    Intrinsics.checkNotNullParameter(current, "current");
                    EncryptedStore encryptedStore = current.store;
                    // loadRoster yields the entries and a flag; the flag is written back
                    // unchanged, so only the entry list differs after the save.
                    Pair pair = encryptedStore.loadRoster();
                    JSONArray roster = (JSONArray) pair.getFirst();
                    boolean booleanValue = ((Boolean) pair.getSecond()).booleanValue();
                    JSONArray kept = new JSONArray();
                    int length = roster.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject entry = roster.getJSONObject(index);
                        // Keeps every entry whose id differs from now. optLong gives 0 for a
                        // missing id, so such entries are kept unless now is 0.
                        if (entry.optLong("id") != ((Number) now).longValue()) {
                            kept.put(entry);
                        }
                    }
                    // The local roster is saved before the session cleanup and the relay call, so
                    // a failure in those later steps still leaves the entry removed locally.
                    encryptedStore.saveRoster(kept, booleanValue);
                    AccountSession accountSession = current.messageSender;
                    // clearEntry and removeLink both get the same id, after the roster save.
                    accountSession.clearEntry(((Number) now).longValue());
                    accountSession.removeLink(((Number) now).longValue());
                    // Only when isAllowed is false (the relay keeps the roster) is the buddy
                    // also deleted at the relay: DELETE "buddies/<id>", e.g. id 42 gives "buddies/42".
                    if (!current.isAllowed()) {
                        StringBuilder sb = new StringBuilder("buddies/");
                        sb.append(((Number) now).longValue());
                        current.messengerClient.delete(sb.toString());
                    }
                    // The contact list after the removal.
                    return current.loadContacts();
                }
                case 5: {
                    SignedIn state = (SignedIn) p;
                    // SetsKt.minus returns a new set without userKey(now) and leaves state.unread
                    // as it was; that new set goes into the copy.
                    Set set2 = state.unread;
                    SecureRandom secureRandom = EncryptedStore.random;
                    return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, SetsKt.minus(set2, WireCodec2.userKey(((Number) now).longValue())), null, false,
                            null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null,
                            false, -1, 33554399);
                }
                case 6: {
                    SignedIn state = (SignedIn) p;
                    Chat chat = state.openChat;
                    // With no open chat the copy receives null; otherwise the open chat is copied
                    // with this.now in one of its slots.
                    Chat chat2 = chat != null ? Chat.copy$default(chat, null, null, null, null, null, null, null, false, 0, this.now, null, false, 57343) : null;
                    return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, chat2, false, null, null, false, false, null, null, null, null,
                            null, null, null, null, null, null, null, null, false, -1, 33554367);
                }
                default: {
                    DrawScope scope = (DrawScope) p;
                    Intrinsics.checkNotNullParameter(scope, "$this$drawBehind");
                    float width = Dimens.borderWidth;
                    // start and end share the y value f, half of width in px, so the segment is
                    // horizontal and spans from x 0 to the scope's width.
                    float f = ComposeAdapters.toPx(scope, width) / 2.0f;
                    long start = OffsetKt.Offset(0.0f, f);
                    long end = OffsetKt.Offset(ComposeAdapters.sizeWidth(scope), f);
                    // The stroke width is the full border width in px, twice f, so a line centered
                    // at y f reaches from y 0 to y px. For a 2px border, f is 1 and the line runs
                    // along y 1.
                    float px = ComposeAdapters.toPx(scope, width);
                    // this.now is forwarded as drawLine's second argument.
                    ComposeAdapters.drawLine(scope, this.now, start, end, px);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // invoke cannot declare checked exceptions, so this is how a JSONException from step 4
            // reaches the caller as itself.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept the throw. The RuntimeException return
        // type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

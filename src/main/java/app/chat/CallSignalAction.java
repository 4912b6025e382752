/*
 * Works as a one-argument callback whose behaviour and argument type are picked by kind, and the
 * same four fields are reused under different types in each branch. Kind 0 wraps a string in a
 * "call-offer" CallSignal and hands it, keyed by offered, to the CallManager's signaler. Kind 1
 * maps a SignedIn state to a copy holding a DIALLING CallSnapshot for offered, with the peer name
 * looked up through the view model. Any other kind finds the stored entry whose "mid" matches
 * answered, moves offered into the group named by endedWhy, and returns whether an entry was
 * found. Every Throwable leaves invoke unchecked through sneakyThrow.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.CallSignal;

/**
 * Call callbacks: sends a call offer (0), moves the state to dialling (1), or updates the
 * per-message id lists stored under "rx"/"rxp" (2).
 */
public final class CallSignalAction implements Function1 {
    /**
     * Kinds 0 and 1 have their own branches. Every other value, including the 2 set by the
     * four-argument constructor, runs the default list-update branch.
     */
    public final int kind;

    /**
     * The id used by every branch: the signaler key for kind 0, the call id for kind 1, and the
     * long moved between groups otherwise.
     */
    public final long offered;

    /**
     * Cast differently per branch: a String passed into the CallSignal for kind 0, a JSONObject
     * whose nullness alone sets noTurn for kind 1, and the "mid" String to match otherwise.
     */
    public final Object answered;

    /**
     * Must be a CallManager for kind 0, a MessengerViewModel for kind 1, and a String group key
     * otherwise. Any other pairing fails with ClassCastException inside invoke.
     */
    public final Object endedWhy;

    /**
     * Passed as a flag into the CallSignal or the CallSnapshot for kinds 0 and 1. In the default
     * branch it chooses the "rxp" list over "rx".
     */
    public final boolean noAnswer;

    public CallSignalAction(Object endedWhy, long offered, Object answered, boolean noAnswer, int kind) {
        this.kind = kind;
        this.endedWhy = endedWhy;
        this.offered = offered;
        this.answered = answered;
        this.noAnswer = noAnswer;
    }

    /**
     * Fixes kind to 2. Here answered is the "mid" to match and endedWhy is the group key, and they
     * come in a different argument order from the general constructor.
     */
    public CallSignalAction(long offered, String answered, String endedWhy, boolean noAnswer) {
        kind = 2;
        this.noAnswer = noAnswer;
        this.answered = answered;
        this.offered = offered;
        this.endedWhy = endedWhy;
    }

    @Override
    public final Object invoke(Object value) {
        // Any Throwable thrown below, checked or not, is rethrown unchanged through sneakyThrow,
        // so invoke needs no throws clause.
        try {
            long id = this.offered;
            Object target = this.endedWhy;
            Object extra = this.answered;
            switch (kind) {
                case 0: {
                    String full = (String) value;
                    // Throws NullPointerException on a null value, before anything is sent to the
                    // signaler.
                    Intrinsics.checkNotNullParameter(full, "full");
                    ((CallManager) target).signaler.invoke(id, new CallSignal("call-offer", (String) extra, full, null,
                            this.noAnswer, null, null, true, 104));
                    return Unit.INSTANCE;
                }
                case 1: {
                    SignedIn state = (SignedIn) value;
                    CallState phase = CallState.DIALLING;
                    MessengerViewModel viewModel = (MessengerViewModel) target;
                    long callId = this.offered;
                    String peerName = viewModel.displayNameFor(state, callId);
                    // Null TURN data gives true, and any non-null JSONObject gives false.
                    boolean noTurn = (JSONObject) extra == null;
                    // Apart from state, the only new value handed to SignedIn.copy is the
                    // CallSnapshot. The trailing ints are passed through as given.
                    return SignedIn.copy(
                        state,
                        null, null, null, null, null, null,
                        false,
                        null, null, null, null,
                        false,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        new CallSnapshot(phase, callId, peerName, this.noAnswer, false, noTurn, null, 3536),
                        null, null, null, null, null, null, null, null,
                        false,
                        null, null,
                        false, false,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        false, -1073741825, 33554431
                    );
                }
                default: {
                    JSONArray stored = (JSONArray) value;
                    Intrinsics.checkNotNullParameter(stored, "stored");
                    String listKey;
                    if (this.noAnswer) {
                        listKey = "rxp";
                    } else {
                        listKey = "rx";
                    }
                    // Scans from index 0 and stops at the first entry whose "mid" equals extra, so
                    // a later entry with the same "mid" is never touched.
                    int length = stored.length();
                    int index = 0;
                    while (true) {
                        boolean found;
                        if (index < length) {
                            JSONObject entry = stored.getJSONObject(index);
                            if (!Intrinsics.areEqual(entry.optString("mid"), (String) extra)) {
                                index++;
                                continue;
                            }
                            // A missing or non-object list is handled as an empty one, so the id
                            // can still be added below.
                            JSONObject current = entry.optJSONObject(listKey);
                            if (current == null) {
                                current = new JSONObject();
                            }
                            // Rebuild the groups without this id, dropping groups that become empty.
                            JSONObject updated = new JSONObject();
                            Iterator<String> keys = current.keys();
                            Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                            while (keys.hasNext()) {
                                String groupKey = keys.next();
                                // A group whose value is not an array is handled as empty, and so
                                // it is dropped from updated.
                                JSONArray ids = current.optJSONArray(groupKey);
                                if (ids == null) {
                                    ids = new JSONArray();
                                }
                                JSONArray kept = new JSONArray();
                                int count = ids.length();
                                for (int i = 0; i < count; i++) {
                                    // Every occurrence of the id is removed, so duplicates
                                    // collapse before the single re-add below. Example: [5,5,7]
                                    // with id 5 keeps [7].
                                    long existing = ids.getLong(i);
                                    if (existing != id) {
                                        kept.put(ids.getLong(i));
                                    }
                                }
                                if (kept.length() > 0) {
                                    updated.put(groupKey, kept);
                                }
                            }
                            // After removal, the id is added to group newKey unless StringsKt.isBlank
                            // holds for it. E.g. {"a":[5,7]} with id 5 and key "b" gives
                            // {"a":[7],"b":[5]}, and with key "a" gives {"a":[7,5]}.
                            String newKey = (String) target;
                            if (!StringsKt.isBlank(newKey)) {
                                JSONArray ids = updated.optJSONArray(newKey);
                                if (ids == null) {
                                    ids = new JSONArray();
                                }
                                ids.put(id);
                                updated.put(newKey, ids);
                            }
                            // When every group has emptied, the entry loses the listKey field
                            // entirely instead of keeping an empty object. Example: {"a":[5]} with
                            // id 5 and a blank key.
                            if (updated.length() > 0) {
                                entry.put(listKey, updated);
                            } else {
                                entry.remove(listKey);
                            }
                            found = true;
                        } else {
                            found = false;
                        }
                        // Returns a boxed Boolean. It is true once the matching entry has been
                        // updated in place, and false when no entry matched and stored is left
                        // unchanged.
                        return found;
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown as it is, whatever
     * its checked type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

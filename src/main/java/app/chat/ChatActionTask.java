/*
 * Combines four unrelated one-argument callbacks in a single class chosen by kind: sending a call
 * answer, resolving a user id to a display name, refreshing the signed-in screen state after a
 * session change, and folding an incoming event into stored JSON. The chat, payload and timestamp
 * fields change meaning with kind and are cast to the type each branch expects. Each branch uses
 * only its own argument type, so a caller must build the task with the constructor or kind that
 * matches what it will pass to invoke.
 */
package app.chat;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.util.DataUtils;
import app.messaging.AccountSession;
import app.messaging.Buddy;
import app.messaging.TrustLogVerifier;
import app.messaging.TrustState;
import app.model.CallSignal;
import app.model.CallState;
import app.model.ChangeKind;
import app.model.Event;
import app.model.WireCodec2;
import app.model.Folded;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ChatActionTask implements Function1 {
    public final int kind;
    /**
     * Kind 0 and kind 2 use this as the peer id, kind 1 as the caller's own user id, and the
     * default branch passes it to WireCodec2.foldEvent.
     */
    public final long timestamp;
    /**
     * A CallManager, Chat, previous result or Event, depending on kind.
     */
    public final Object chat;
    /**
     * A CallSignal, buddy list, ChatSession or Ref.ObjectRef that receives the fold result,
     * depending on kind.
     */
    public final Object payload;

    /**
     * Builds the name-resolving kind 1 task; timestamp is the id that should resolve to "you".
     */
    public ChatActionTask(long timestamp, Chat chat, List buddies) {
        this.kind = 1;
        this.timestamp = timestamp;
        this.chat = chat;
        this.payload = buddies;
    }

    public ChatActionTask(Object chat, long timestamp, Object payload, int kind) {
        this.kind = kind;
        this.chat = chat;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    /**
     * Kind 2: payload is the ChatSession; chat is only tested for being a Result.Failure.
     */
    public ChatActionTask(Object chat, ChatSession chatSession, long timestamp) {
        this.kind = 2;
        this.chat = chat;
        this.payload = chatSession;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                String str = (String) arg;
                Intrinsics.checkNotNullParameter(str, "full");
                long peer = this.timestamp;
                CallSignal callSignal = (CallSignal) this.payload;
                CallManager callManager = (CallManager) this.chat;
                // The answer reuses the incoming signal's call id and video flag and carries the
                // full string given to invoke.
                callManager.signaler.invoke(peer, new CallSignal("call-answer", callSignal.callId, str, null, callSignal.video, null, null, true, 104));
                return Unit.INSTANCE;
            }
            case 1: {
                long longValue = ((Long) arg).longValue();
                // The caller's own id wins over every other rule, for example an own id of 7 and
                // arg 7 give "you".
                if (longValue == this.timestamp) {
                    return "you";
                }
                Chat chat = (Chat) this.chat;
                // Only a one-to-one chat uses its title as the peer's name; group chats go
                // straight to the buddy search.
                if (chat.group == null) {
                    Long peerId = chat.peerId;
                    if (peerId != null && longValue == peerId.longValue()) {
                        return chat.title;
                    }
                }
                Iterator it = ((List) this.payload).iterator();
                Object matched;
                // Linear search for the first buddy with the same user id; an empty list or no
                // match leaves matched null.
                do {
                    if (!it.hasNext()) {
                        matched = null;
                        break;
                    }
                    matched = it.next();
                } while (((Buddy) matched).userId != longValue);
                Buddy buddy = (Buddy) matched;
                if (buddy != null) {
                    String name = buddy.displayName;
                    // A blank display name falls back to the handle; if the handle is null the
                    // generic label below is used.
                    if (StringsKt.isBlank(name)) {
                        name = buddy.handle;
                    }
                    if (name != null) {
                        return name;
                    }
                }
                // Last resort when nothing matched: a label built from the id by DataUtils.keyFor
                // with the "user " prefix.
                return DataUtils.keyFor(longValue, "user ");
            }
            case 2: {
                SignedIn chatState = (SignedIn) arg;
                // The error text is kept only when the previous result was a failure
                String error = !(this.chat instanceof Result.Failure) ? null : chatState.error;
                ChatSession chatSession = (ChatSession) this.payload;
                // The held-envelope counts are taken fresh on every call and stored in the new
                // state, whatever chat is open.
                LinkedHashMap snapshot = chatSession.messageSender.store.countHeldEnvelopes();
                Chat openChat = chatState.openChat;
                if (openChat != null) {
                    long peer = this.timestamp;
                    Long peerId = openChat.peerId;
                    Chat matchingChat;
                    // The open chat is refreshed only when it is the direct chat with the peer in
                    // timestamp; group chats and other peers keep the old object.
                    if (peerId == null || peerId.longValue() != peer) {
                        matchingChat = null;
                    } else {
                        matchingChat = openChat;
                    }
                    if (matchingChat != null) {
                        AccountSession accountSession = chatSession.messageSender;
                        TrustState trustState = accountSession.trustLog.currentTrustState(peer);
                        TrustLogVerifier trustLogVerifier = accountSession.trustLog;
                        String safetyCode = trustLogVerifier.safetyCode(peer);
                        boolean hasPqKey = trustLogVerifier.hasPqKey(peer);
                        // The copy replaces the lines with the thread's current messages and
                        // attaches the peer's current trust state, safety code and PQ-key flag.
                        openChat = Chat.copy$default(matchingChat, chatSession.getThreadMessages(openChat.threadId), null, null, null, null, trustState, safetyCode, hasPqKey, 0, 0L, null, false, 61947);
                    }
                }
                // Returns a new state in which only the open chat, the error text and the envelope
                // snapshot differ from the incoming one.
                return SignedIn.copy(chatState, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, openChat, false, error, null, false, false, snapshot, null, null, null, null, null, null,
                        null, null, null, null, null, false, -1, 33550015);
            }
            default: {
                JSONArray jSONArray = (JSONArray) arg;
                Intrinsics.checkNotNullParameter(jSONArray, "stored");
                int length = jSONArray.length();
                boolean changed = false;
                // Entries that are not JSON objects, or that parseEventState cannot read, are
                // skipped without stopping the scan.
                for (int index = 0; index < length; index++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(index);
                    if (optJSONObject != null) {
                        CallState parsedState = WireCodec2.parseEventState(optJSONObject);
                        if (parsedState != null) {
                            String id = parsedState.event.id;
                            Event event = (Event) this.chat;
                            // Only the first stored entry whose event id matches is folded; the
                            // method returns right after it.
                            if (id.equals(event.id)) {
                                Folded folded = WireCodec2.foldEvent(parsedState, this.timestamp, event);
                                ((Ref.ObjectRef) this.payload).element = folded;
                                ChangeKind changeKind = ChangeKind.REVISED;
                                ChangeKind change = folded.change;
                                // Only a REVISED or SETTLED change counts as a change; other
                                // change kinds leave the stored JSON untouched.
                                if (change == changeKind || change == ChangeKind.SETTLED) {
                                    changed = true;
                                }
                                if (changed) {
                                    CallState callState = folded.state;
                                    Intrinsics.checkNotNull(callState);
                                    // The stored object is overwritten in place, so the change
                                    // shows up in the very array that was passed in.
                                    WireCodec2.writeEventState(callState, optJSONObject);
                                }
                                return Boolean.valueOf(changed);
                            }
                        }
                    }
                }
                // Reached only when no entry matched, so the result is false and the reference is
                // left as it was.
                return changed;
            }
        }
    }
}

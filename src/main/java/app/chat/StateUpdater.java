/*
 * Computes replacement state for the chat screen: each invoke call takes the current value (a
 * SignedIn snapshot, a held Story, or a field's new value) and returns what replaces it. The
 * constructor that was used sets mode, and invoke switches on that mode, casting value and extra
 * to the types that constructor accepted. Modes 0 and 1 read thread data through the session's
 * message sender and stores when invoke runs, not when the updater is built. The results therefore
 * reflect those stores at the moment of the update.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.messaging.AccountSession;
import app.messaging.TrustLogVerifier;
import app.messaging.TrustState;
import app.model.EncryptedStore;
import app.model.Story;
import app.model.WireCodec2;

/**
 * Each instance runs one of three updates, fixed by which constructor built it; value and extra
 * hold different types in each mode. Modes 16 to 20 (the event editor's fields, EventEditorContent)
 * write what they are handed into a state.
 */
public final class StateUpdater implements kotlin.jvm.functions.Function1 {
    // 0: open a thread, 1: refresh the open chat after a result, 2: update a held story
    public final int mode;
    /**
     * Null in modes 16 to 20. Modes 0 to 2 dereference it, so their constructors need a non-null
     * session.
     */
    public final ChatSession session;
    /**
     * The peer's user id in modes 0 and 1, turned into a thread key with WireCodec2.userKey. In
     * mode 2 it is stored, boxed, on the matching story. It is 0 in modes 16 to 20.
     */
    public final long id;
    public final Object value;
    public final Object extra;

    /**
     * Mode 1: value is a result that may carry an error, and extra must be the MessengerViewModel that
     * turns that error into a message.
     */
    public StateUpdater(ChatSession session, long id, Object value, MessengerViewModel extra) {
        this.mode = 1;
        this.session = session;
        this.id = id;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Mode 2: extra is the story to match, and value is the text placed on the held story when it
     * matches.
     */
    public StateUpdater(ChatSession session, Story extra, String value, long id) {
        this.mode = 2;
        this.session = session;
        this.extra = extra;
        this.value = value;
        this.id = id;
    }

    /**
     * Modes 16 to 20: value is the state a field's change is written to (16 title, 17 place, 18
     * note, 19 all-day, 20 has-end).
     */
    public StateUpdater(MutableState value, int mode) {
        this.mode = mode;
        this.session = null;
        this.id = 0L;
        this.value = value;
        this.extra = null;
    }

    /**
     * Mode 0: value is the thread key to open, and extra is the title given to the new Chat.
     */
    public StateUpdater(ChatSession session, String value, long id, String extra) {
        this.mode = 0;
        this.session = session;
        this.value = value;
        this.id = id;
        this.extra = extra;
    }

    /**
     * The argument's type depends on mode: SignedIn for 0 and 1, Story for 2, and any value for 16
     * to 20. Passing the wrong type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        String message = null;
        Object result = null;
        int defaultValue = 0;
        Object value = this.value;
        long id = this.id;
        Object extra = this.extra;
        ChatSession session = this.session;
        switch (this.mode) {
            // Writes obj as given, null included, and returns Unit rather than a new state.
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                ((MutableState) value).setValue(obj);
                return kotlin.Unit.INSTANCE;
            // Opens a thread: gathers the per-thread data, builds the Chat, and returns a SignedIn
            // with that chat open and the thread removed from unread.
            case 0:
                {
                    SignedIn signedIn = (SignedIn) obj;
                    List empty = MessengerViewModel.EmptyList;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signedIn, "it");
                    String threadKey = (String) value;
                    ArrayList messages = session.getThreadMessages(threadKey);
                    AccountSession messageSender = session.messageSender;
                    // The trust state, safety code and hasPqKey flag all come from the same trust
                    // log, keyed by the peer id.
                    TrustState trustState = messageSender.trustLog.currentTrustState(id);
                    TrustLogVerifier verifier = messageSender.trustLog;
                    String safetyCode = verifier.safetyCode(id);
                    boolean pre = verifier.hasPqKey(id);
                    SecureRandom random = EncryptedStore.random;
                    String threadId = WireCodec2.userKey(id);
                    EncryptedStore senderStore = messageSender.store;
                    senderStore.getClass();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadId, "threadId");
                    JSONObject disappearing = senderStore.readRecord("disappear");
                    // If the "disappear" record is absent, has no entry for this thread's key, or
                    // holds a value optInt cannot read as a number, the timer falls back to 0.
                    int disappear = disappearing != null ? disappearing.optInt(threadId, 0) : defaultValue;
                    String reminderThreadId = WireCodec2.userKey(id);
                    EncryptedStore sessionStore = session.store;
                    sessionStore.getClass();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reminderThreadId, "threadId");
                    JSONObject reminders = sessionStore.readRecord("reply-reminder");
                    // Uses the same fallback to 0 for the reply reminder, but reads it from the
                    // session's own store rather than the sender's.
                    long replyReminder = reminders != null ? reminders.optLong(reminderThreadId, 0L) : 0L;
                    List scheduled = ChatSession.scheduledMessagesFor(id, session);
                    // The thread's pin (Chat's pinnedMessageId, as the other reducers read it).
                    String pinned = session.getStoredMid(threadKey);
                    messageSender.getClass();
                    String offRecordThreadId = WireCodec2.userKey(id);
                    // Off-record status is read from the sender's store under a key built again
                    // from the same id.
                    boolean offRecord = messageSender.store.isOffRecord(offRecordThreadId);
                    Long boxedId = id;
                    String title = (String) extra;
                    // The new chat is built from the stored pin, trust state, timers, scheduled
                    // messages and off-record flag for this thread.
                    Chat chat = new Chat(threadKey, title, messages, boxedId, null, null, pinned, null, trustState, safetyCode, pre, disappear, replyReminder, scheduled, offRecord, 432);
                    // unread is replaced by a set without threadKey, and the new chat is passed as
                    // the open chat. Example: unread {"a", "b"} with threadKey "a" gives {"b"}. If
                    // threadKey was not in the set, its contents stay the same.
                    return SignedIn.copy(signedIn, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, kotlin.collections.SetsKt.minus(signedIn.unread, threadKey), chat, false, null, null, false, false, null, null, null,
                            null, null, null, null, null, null, null, null, null, false, -1, 33554335);
                }
            // Refreshes the open chat after an operation: the off-record flag is read again, and
            // the result's error, if there is one, becomes the message.
            case 1:
                {
                    SignedIn signedIn = (SignedIn) obj;
                    Chat openChat = signedIn.openChat;
                    Chat updatedChat;
                    // With no open chat nothing is refreshed, and null is passed in the chat's
                    // place.
                    if (openChat != null) {
                        AccountSession messageSender = session.messageSender;
                        messageSender.getClass();
                        SecureRandom random = EncryptedStore.random;
                        String threadId = WireCodec2.userKey(id);
                        updatedChat = Chat.copy$default(openChat, null, null, null, null, null, null, null, false, 0, 0L, null, messageSender.store.isOffRecord(threadId), 32767);
                    } else {
                        updatedChat = null;
                    }
                    // A successful result yields null here, so message stays null and is passed as
                    // null.
                    Throwable error = app.util.KotlinResults.exceptionOrNull(value);
                    if (error != null) {
                        List empty = MessengerViewModel.EmptyList;
                        // The cast relies on extra being a MessengerViewModel, as the mode 1
                        // constructor requires.
                        message = ((MessengerViewModel) extra).describeError(error);
                        result = message;
                    }
                    return SignedIn.copy(signedIn, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, updatedChat, false, message, null, false, false, null, null, null, null, null,
                            null, null, null, null, null, null, null, false, -1, 33554111);
                }
            // Reached by mode 2 and by any mode value not listed above, because the int
            // constructor accepts any number.
            default:
                {
                    Story held = (Story) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(held, "held");
                    long selfId = session.selfId;
                    // Only the user's own stories change, and a story by anyone else yields null.
                    if (held.authorId == selfId) {
                        Story target = (Story) extra;
                        // Intrinsics.areEqual compares ids with equals and treats two nulls as
                        // equal. Example: a held story by selfId with id "s1" and a target with id
                        // "s1" gives a copy carrying value and the boxed id, while a target with
                        // id "s2" gives null.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(held.id, target.id)) {
                            Long boxedId = id;
                            result = Story.copyStory(held, (String) value, false, boxedId, 6127);
                        }
                    }
                    return result;
                }
        }
    }
}

/*
 * Packs ten different no-argument click actions into one Function0 class. A constructor stores up
 * to four captured values in store, timestamp, source and results, plus a kind number, and invoke
 * switches on kind to cast those fields back to the types that branch expects. The typed
 * constructors fix kind to 1, 4, 5 or 7 and put each argument in a set slot. The general
 * constructor takes kind directly and is the only way to reach kinds 0, 2, 3, 6, 8 and the default
 * branch. Several branches launch work on the view model's scope and then update Compose state at
 * once, without waiting for that work.
 */
package app.chat;

import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;
import app.messaging.Buddy;
import app.messaging.GroupUpdate;
import app.messaging.Group;
import app.model.CallState;
import app.model.Story;
import java.time.LocalTime;
import java.util.List;
import java.util.Set;

// Click handlers shared by several screens; kind selects the action.
public final class ActionTask2 implements Function0 {
    /**
     * The four slots hold different types per kind. For example, store is a Context in kind 0, a
     * TimePickerState in kind 5 and a Function1 in kind 6, so each value must go in the slot its
     * branch reads.
     */
    public final Object store;
    public final Object timestamp;
    public final Object source;
    public final Object results;
    /**
     * Selects the branch in invoke; any value outside 0 to 8 falls through to the story-reaction
     * branch.
     */
    public final int kind;

    /**
     * Kind 5: the picker goes in store, the target selector in source, and the two time states in
     * timestamp and results.
     */
    public ActionTask2(TimePickerState store, MutableState source, MutableState timestamp, MutableState results) {
        this.kind = 5;
        this.store = store;
        this.source = source;
        this.timestamp = timestamp;
        this.results = results;
    }

    /**
     * Kind 7: source is the open flag that gets cleared, timestamp is the tapped buddy, and
     * results is the string passed on to onBuddyTapped.
     */
    public ActionTask2(MutableState source, MessengerViewModel store, Buddy timestamp, String results) {
        this.kind = 7;
        this.source = source;
        this.store = store;
        this.timestamp = timestamp;
        this.results = results;
    }

    /**
     * Kind 4: the Buddy goes in results and the callback in timestamp, which is the layout case 4
     * reads.
     */
    public ActionTask2(MessengerViewModel store, Buddy results, Function0 timestamp, MutableState source) {
        this.kind = 4;
        this.store = store;
        this.results = results;
        this.timestamp = timestamp;
        this.source = source;
    }

    /**
     * Kind 1: the chat goes in timestamp, the call state in results and the state to clear in
     * source.
     */
    public ActionTask2(MessengerViewModel store, Chat timestamp, CallState results, MutableState source) {
        this.kind = 1;
        this.store = store;
        this.timestamp = timestamp;
        this.results = results;
        this.source = source;
    }

    /**
     * Generic form for the remaining kinds. The caller must place each value in the slot its
     * branch casts, or invoke throws ClassCastException.
     */
    public ActionTask2(Object store, Object timestamp, Object source, Object results, int kind) {
        this.kind = kind;
        this.store = store;
        this.timestamp = timestamp;
        this.source = source;
        this.results = results;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0: when RECORD_AUDIO is already granted (checkSelfPermission returns 0,
            // PERMISSION_GRANTED), the timestamp callback runs at once. Otherwise the source flag
            // is set to true and the launcher in results requests the permission, and the callback
            // is not run here.
            case 0:
                if (ContextCompat.checkSelfPermission((Context) this.store, "android.permission.RECORD_AUDIO") == 0) {
                    ((Function0) this.timestamp).invoke();
                } else {
                    Boolean shown = Boolean.TRUE;
                    ((MutableState) this.source).setValue(shown);
                    ((ActivityResultLauncher) this.results).launch("android.permission.RECORD_AUDIO");
                }
                return Unit.INSTANCE;
            // Kind 1: sends a notice tied to the call event's id on the view model scope, then
            // clears the source state straight away, before the send finishes.
            case 1: {
                String eventId = ((CallState) this.results).event.id;
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.store;
                Chat chat = (Chat) this.timestamp;
                // A null chat throws here, before any coroutine is started or state cleared.
                Intrinsics.checkNotNullParameter(chat, "chat");
                NoticeCallback callback = new NoticeCallback(2);
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SendNoticeJob(messengerViewModel, chat, "The cancel reached nobody, so the event still stands.", eventId, callback, null));
                ((MutableState) this.source).setValue(null);
                return Unit.INSTANCE;
            }
            // Kind 2: renames the group to the text in the source state as it stands, without
            // trimming, then sets the results flag to false.
            case 2: {
                String groupId = ((Group) this.timestamp).id;
                String name = (String) ((MutableState) this.source).getValue();
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.store;
                Intrinsics.checkNotNullParameter(name, "name");
                messengerViewModel.renameGroup(groupId, name);
                ((MutableState) this.results).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // Kind 3: trims the name, takes the selected set as a list and creates the group. It
            // then resets the name and selection states and calls the timestamp callback with
            // false.
            case 3: {
                MutableState nameState = (MutableState) this.source;
                String name = StringsKt.trim((String) nameState.getValue()).toString();
                MutableState selectedState = (MutableState) this.results;
                // toList builds a new list, and the selection is later replaced by a new empty set
                // rather than mutated, so the members passed to createGroup stay intact.
                List members = CollectionsKt.toList((Iterable) (Set) selectedState.getValue());
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.store;
                Intrinsics.checkNotNullParameter(name, "name");
                messengerViewModel.createGroup(name, members);
                nameState.setValue("");
                selectedState.setValue(SetsKt.emptySet());
                Boolean open = Boolean.FALSE;
                ((Function1) this.timestamp).invoke(open);
                return Unit.INSTANCE;
            }
            case 4: {
                MutableState confirmState = (MutableState) this.source;
                // The first click only asks for confirmation.
                if ((Boolean) confirmState.getValue()) {
                    // Second click: the update is launched on the view model scope and the
                    // timestamp callback runs without waiting for it; confirmState is left true.
                    Buddy buddy = (Buddy) this.results;
                    MessengerViewModel messengerViewModel = (MessengerViewModel) this.store;
                    GroupUpdate update = new GroupUpdate(buddy.userId, 4);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyBuddyUpdateJob(messengerViewModel, update, null));
                    ((Function0) this.timestamp).invoke();
                } else {
                    confirmState.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            // Kind 5: builds a LocalTime from the picker's hour and minute with zero seconds, so
            // hour 14 and minute 5 give 14:05. It goes to timestamp only when the selector equals
            // "time"; any other value, null included, sends it to results. The selector is then
            // cleared.
            case 5: {
                TimePickerState pickerState = (TimePickerState) this.store;
                LocalTime time = LocalTime.of(pickerState.getHour(), pickerState.getMinute());
                MutableState targetState = (MutableState) this.source;
                if (Intrinsics.areEqual((String) targetState.getValue(), "time")) {
                    ((MutableState) this.timestamp).setValue(time);
                } else {
                    ((MutableState) this.results).setValue(time);
                }
                targetState.setValue(null);
                return Unit.INSTANCE;
            }
            // Kind 6: empties both list states before passing the timestamp string to the store
            // callback.
            case 6: {
                List empty = CollectionsKt.emptyList();
                ((MutableState) this.source).setValue(empty);
                ((MutableState) this.results).setValue(empty);
                ((Function1) this.store).invoke((String) this.timestamp);
                return Unit.INSTANCE;
            }
            // Kind 7: closes the open flag before onBuddyTapped runs with the buddy's user id and
            // the string in results.
            case 7: {
                Boolean open = Boolean.FALSE;
                ((MutableState) this.source).setValue(open);
                long buddyId = ((Buddy) this.timestamp).userId;
                ((MessengerViewModel) this.store).onBuddyTapped(buddyId, (String) this.results);
                return Unit.INSTANCE;
            }
            // Kind 8: store may be null. In that case no removal job starts, but the buddy id is
            // still added to the selected set and results is cleared.
            case 8: {
                Buddy buddy = (Buddy) this.timestamp;
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.store;
                long buddyId = buddy.userId;
                if (messengerViewModel != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveBuddyJob(messengerViewModel, buddyId, null));
                }
                MutableState selectedState = (MutableState) this.source;
                // plus returns a new set, so the state receives a new value; adding an id already
                // present leaves the contents unchanged.
                selectedState.setValue(SetsKt.plus((Set) selectedState.getValue(), buddyId));
                ((MutableState) this.results).setValue(null);
                return Unit.INSTANCE;
            }
            // Default: reacts to the story in results with the emoji from source. For example,
            // current "👍" and chosen "👍" sends "", while chosen "❤" sends "❤".
            default: {
                String current = (String) this.timestamp;
                String emoji = (String) this.source;
                // Picking the current reaction again clears it.
                if (Intrinsics.areEqual(current, emoji)) {
                    emoji = "";
                }
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.store;
                Intrinsics.checkNotNullParameter(emoji, "emoji");
                Story story = (Story) this.results;
                Intrinsics.checkNotNullParameter(story, "story");
                // The reaction is sent on the view model scope, and invoke returns without waiting
                // for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReactToStoryJob(messengerViewModel, emoji, story, null));
                return Unit.INSTANCE;
            }
        }
    }
}

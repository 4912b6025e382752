/*
 * Bundles many small UI callbacks into one Function0: each instance stores an integer kind and
 * three captured objects, and invoke switches on kind, casts those objects to the types that
 * branch expects and performs its action. All four constructors fill the same kind, first, second
 * and third fields, each in its own parameter order. The casts in each branch therefore only hold
 * if the caller passed matching objects for that kind. Most branches write Compose MutableState or
 * MutableIntState values, and several launch coroutines in a MessengerViewModel's viewModelScope.
 * Every branch returns Unit.
 */
package app.chat;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelKt;

import io.galretia.messenger.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import tictactoe.GameType;
import app.messaging.Buddy;
import app.messaging.Group;
import app.messaging.LinkInfo;

/**
 * All four fields are final and set once, so repeated invoke calls act on the same captured
 * objects; any change between calls comes from the mutable state those objects hold.
 */
public final class ActionLambda implements Function0 {
    /**
     * Chooses the branch in invoke; a value with no case of its own runs the default branch.
     */
    public final int kind;
    /**
     * Typed as Object so one class can serve every kind; the concrete type depends on kind, e.g.
     * kind 0 expects first to be a MutableState of Boolean, second a Buddy and third a Function1.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The trailing boolean is never read; every argument goes straight to the field of the same
     * name.
     */
    public ActionLambda(int kind, Object first, Object second, Object third, boolean ignored) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Arguments arrive as third, first, second, kind; first and second are typed MutableState
     * here, so a caller can pass two states without casting.
     */
    public ActionLambda(Object third, MutableState first, MutableState second, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Arguments arrive as third, second, first, kind; only first is typed MutableState.
     */
    public ActionLambda(Object third, Object second, MutableState first, int kind) {
        this.kind = kind;
        this.third = third;
        this.second = second;
        this.first = first;
    }

    /**
     * Arguments arrive as first, third, second, kind, all as Object; Java chooses among this and
     * the MutableState-typed overloads by the static types at the call, so calling a different
     * overload moves each value into a different field.
     */
    public ActionLambda(Object first, Object third, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    // Runs the action selected by kind on the captured values.
    @Override
    public final Object invoke() {
        // Every branch returns this same Unit because Function0.invoke must return an object.
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.second;
        Object obj = this.first;
        Object obj3 = this.third;
        switch (this.kind) {
            // Sets the Boolean in first to false, then hands the buddy's id to the Function1 in
            // third.
            case 0:
                ((MutableState) obj).setValue(Boolean.FALSE);
                // Boxed to Long because Function1.invoke takes an Object.
                Long buddyId = ((Buddy) obj2).userId;
                ((Function1) obj3).invoke(buddyId);
                return unit;
            // Same order as kind 0: first is set to false, then placeCall gets the buddy's id
            // together with false.
            case 1:
                ((MutableState) obj).setValue(Boolean.FALSE);
                long j = ((Buddy) obj2).userId;
                MessengerViewModel viewModel1 = (MessengerViewModel) obj3;
                List list = MessengerViewModel.EmptyList;
                viewModel1.placeCall(j, false);
                return unit;
            // The selected-device state is cleared to null before the delete coroutine is
            // launched, so the UI updates at once and does not wait for the deletion.
            case 2:
                ((MutableState) obj).setValue(null);
                String deviceId = ((RegisteredDevice) obj2).deviceId;
                MessengerViewModel viewModel = (MessengerViewModel) obj3;
                // Launched in viewModelScope, so the coroutine is tied to the view model's
                // lifetime, not to this lambda's.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteItemCoroutine(viewModel, null, deviceId));
                return unit;
            // The RegisteredDevice comes from third here, unlike kind 2; its id goes into first
            // and second is reset to an empty string.
            case 3:
                String str = ((RegisteredDevice) obj3).deviceId;
                ((MutableState) obj).setValue(str);
                ((MutableState) obj2).setValue("");
                return unit;
            // Copies the group's name into first, then flips the Boolean held in second.
            case 4:
                String groupName = ((Group) obj3).name;
                ((MutableState) obj).setValue(groupName);
                MutableState toggleState = (MutableState) obj2;
                toggleState.setValue(!(Boolean) toggleState.getValue());
                return unit;
            // Three outcomes: a null prompt launches LoadLanguageCoroutine; a prompt whose busy
            // flag is set does nothing, so a second tap while work runs starts no second task;
            // otherwise the passphrase string in first goes to ResolveHostTask.
            case 5:
                MessengerViewModel viewModel2 = (MessengerViewModel) obj2;
                DeletionPrompt deletionPrompt = (DeletionPrompt) obj3;
                if (deletionPrompt == null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadLanguageCoroutine(viewModel2, null));
                } else if (!deletionPrompt.busy) {
                    String pass = (String) ((MutableState) obj).getValue();
                    // Throws at once if first holds null, instead of passing null into the task.
                    Intrinsics.checkNotNullParameter(pass, "passphrase");
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResolveHostTask(viewModel2, null, pass));
                }
                return unit;
            // Calls setPresence with the Long in second and true, then clears first to null.
            case 6:
                ((MessengerViewModel) obj3).setPresence(((Long) obj2).longValue(), true);
                ((MutableState) obj).setValue(null);
                return unit;
            // The value sent is the inverse of the chat's current flag, e.g. offTheRecord false
            // gives enable true; first is set to false right after the launch, before the
            // coroutine finishes.
            case 7:
                boolean enable = !((Chat) obj2).offTheRecord;
                MessengerViewModel viewModel3 = (MessengerViewModel) obj3;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LatestTimestampCoroutine(viewModel3, enable, null));
                ((MutableState) obj).setValue(Boolean.FALSE);
                return unit;
            // When the Boolean in first is false, nothing is recorded and the launcher in second
            // is asked for RECORD_AUDIO instead.
            case 8:
                if (((Boolean) ((MutableState) obj).getValue()).booleanValue()) {
                    MessengerViewModel viewModel4 = (MessengerViewModel) obj3;
                    // A recording starts only while none runs.
                    if (viewModel4.recording == null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSessionCoroutine(viewModel4, null));
                    }
                } else {
                    ((ActivityResultLauncher) obj2).launch("android.permission.RECORD_AUDIO");
                }
                return unit;
            // Reports the tap with the buddy's id and display name first, then runs the Function0
            // in third.
            case 9:
                Buddy buddy = (Buddy) obj2;
                long userId = buddy.userId;
                String displayName = buddy.displayName;
                ((MessengerViewModel) obj).onBuddyTapped(userId, displayName);
                ((Function0) obj3).invoke();
                return unit;
            // Saves the chosen appearance's key under "appearance" with apply, which writes in the
            // background, then puts the value into first so the UI changes without reading the
            // preferences again.
            case 10:
                PreferencesHolder preferencesHolder = (PreferencesHolder) obj3;
                // getClass serves as a null check on the holder before its prefs are used.
                preferencesHolder.getClass();
                Appearance appearanceMode = (Appearance) obj2;
                Intrinsics.checkNotNullParameter(appearanceMode, "value");
                preferencesHolder.prefs.edit().putString("appearance", appearanceMode.key).apply();
                ((MutableState) obj).setValue(appearanceMode);
                return unit;
            // Calls the Function1 only when the new string in second differs from the current one
            // in first; areEqual counts two nulls as equal, so null to null calls nothing.
            case 11:
                String str2 = (String) obj;
                String str3 = (String) obj2;
                if (!Intrinsics.areEqual(str2, str3)) {
                    ((Function1) obj3).invoke(str3);
                }
                return unit;
            case 12:
                MutableState nameState = (MutableState) obj;
                String name = (String) nameState.getValue();
                Context context = (Context) obj3;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(name, "name");
                // Trimmed before the emptiness test, e.g. "  Home " is saved as "Home" and "   "
                // is not saved at all; when findFreeId returns null nothing is saved either.
                String trim = StringsKt.trim(name).toString();
                if (trim.length() != 0) {
                    Integer id = ActionButton.findFreeId(context);
                    if (id != null) {
                        int intValue = id.intValue();
                        ActionButton.saveAreaName(intValue, context, trim);
                    }
                }
                // Runs whether or not anything was saved: the input is cleared and second is
                // reloaded from storage, so the list matches what loadSavedAreas returns.
                nameState.setValue("");
                List loadSavedAreas = ActionButton.loadSavedAreas(context);
                ((MutableState) obj2).setValue(loadSavedAreas);
                return unit;
            // Both values are read when the action runs, not when it was built, and passed to the
            // Function2 in third.
            case 13:
                GameType gameType = (GameType) ((MutableState) obj).getValue();
                boolean booleanValue = ((Boolean) ((MutableState) obj2).getValue()).booleanValue();
                ((Function2) obj3).invoke(gameType, Boolean.valueOf(booleanValue));
                return unit;
            // Flips the flag in first and clears second; when the view model's state is a
            // SignedOutState with an error, it is replaced by a copy with a null error and the
            // same busy flag, and any other state is left as it is.
            case 15:
                MutableState flagState = (MutableState) obj;
                flagState.setValue(!(Boolean) flagState.getValue());
                ((MutableState) obj2).setValue(null);
                MessengerViewModel viewModel5 = (MessengerViewModel) obj3;
                MutableStateFlow messageDispatcher = viewModel5.uiState;
                Dispatchable dispatchable = (Dispatchable) messageDispatcher.getValue();
                if (dispatchable instanceof SignedOutState) {
                    SignedOutState signedOutState = (SignedOutState) dispatchable;
                    if (signedOutState.error != null) {
                        messageDispatcher.setValue(new SignedOutState(null, signedOutState.busy));
                    }
                }
                return unit;
            // Like kind 9, but the name comes from third instead of the Buddy, and no callback
            // runs afterwards.
            case 16:
                long peerId = ((Buddy) obj2).userId;
                ((MessengerViewModel) obj).onBuddyTapped(peerId, (String) obj3);
                return unit;
            case 17:
                // Builds a plain-text ACTION_SEND intent carrying the link's https form and wraps
                // it in a chooser titled with the string in second.
                Intent intent = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", ((LinkInfo) obj).forms.https);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                Intent createChooser = Intent.createChooser(intent, (String) obj2);
                ((Context) obj3).startActivity(createChooser);
                return unit;
            case 18:
                MessengerViewModel messengerViewModel = (MessengerViewModel) obj;
                // A null view model skips the decline, yet the counter in second is still
                // incremented below.
                if (messengerViewModel != null) {
                    BridgeOfferView offer = (BridgeOfferView) obj3;
                    // BridgeOfferView has no id of its own: the offer is named by the one who made it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeclineInviteCoroutine(messengerViewModel, offer.fromUser, null));
                }
                // The int state acts as a counter: each increment is a change that readers of the
                // state observe.
                MutableIntState intState = (MutableIntState) obj2;
                intState.setIntValue(intState.getIntValue() + 1);
                return unit;
            // Keeps every stored line whose text differs from the forgotten one, in the same
            // order, e.g. lines a, b, a with a forgotten leave only b.
            case 19:
                StoredLine forget = (StoredLine) obj3;
                BridgeStore bridgeStore = (BridgeStore) obj;
                // getClass serves as a null check on the store.
                bridgeStore.getClass();
                String line = forget.line;
                Intrinsics.checkNotNullParameter(line, "line");
                // Under the store's lock, as addLine and the route stamp, so neither saves back the
                // list this removal read.
                synchronized (bridgeStore.prefs) {
                Iterable loadLines = bridgeStore.loadLines();
                ArrayList saved = new ArrayList();
                for (Object storedLine : loadLines) {
                    if (!Intrinsics.areEqual(((StoredLine) storedLine).line, line)) {
                        saved.add(storedLine);
                    }
                }
                // The filtered list is both saved and passed to updateBridges inside the same
                // lock.
                bridgeStore.saveLines(saved);
                bridgeStore.updateBridges(saved);
                }
                // Incremented after the lock is released, so readers of the counter see it only
                // after the save.
                MutableIntState intState2 = (MutableIntState) obj2;
                intState2.setIntValue(intState2.getIntValue() + 1);
                return unit;
            // Clears every entry in the "parental-controls" preferences file (mode 0 is
            // MODE_PRIVATE), sets first to false and increments the counter in second.
            default:
                ((Context) obj3).getSharedPreferences("parental-controls", 0).edit().clear().apply();
                ((MutableState) obj).setValue(Boolean.FALSE);
                MutableIntState intState3 = (MutableIntState) obj2;
                intState3.setIntValue(intState3.getIntValue() + 1);
                return unit;
        }
    }
}

/*
 * Click handler for several unrelated screens, chosen by kind. The five generic fields hold
 * different things for each kind, and each constructor fills them for its own case. Kind 0
 * launches a LoadingStateUpdater, and kind 1 records a device id and launches a NameUpdater. Kind
 * 2 adds a bridge line or shows why it was refused, and kind 3 saves a new parental-controls PIN.
 * Kind 17 appends an empty poll option, and any other kind, such as 4, starts a poll from the
 * trimmed question and then runs a callback.
 */
package app.chat;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import android.content.Context;

import androidx.lifecycle.ViewModelKt;
import app.messaging.Group;
import app.model.DerivationParams;
import app.model.WireCodec;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import java.security.SecureRandom;
import java.util.ArrayList;

public final class StateAction implements Function0 {
    public final Object source;
    public final Object context;
    public final Object state;
    public final Object extra;
    public final int kind;
    public final MutableState target;

    public StateAction(CoroutineScope callLogEntry, Context context, String callId, MutableState callLogEntry2, MutableState callLogState) {
        this.kind = 0;
        this.source = callLogEntry;
        this.context = context;
        this.extra = callId;
        this.target = callLogEntry2;
        this.state = callLogState;
    }

    public StateAction(MessengerViewModel messengerViewModel, Group group, ArrayList arrayList, Function0 action, MutableState state) {
        this.kind = 4;
        this.source = messengerViewModel;
        this.context = group;
        this.extra = arrayList;
        this.state = action;
        this.target = state;
    }

    public StateAction(Context context, MutableState state, MutableState state2, MutableState showNewProfileDialog, MutableIntState newProfileDialogKey) {
        this.kind = 3;
        this.context = context;
        this.target = state;
        this.state = state2;
        this.source = showNewProfileDialog;
        this.extra = newProfileDialogKey;
    }

    /**
     * Generic constructor whose parameters land in differently named fields: callId goes to
     * target, source to state, context to source, extra to context and state to extra. Invoke
     * reads the fields, so callers must order arguments by that mapping.
     */
    public StateAction(int kind, MutableState callId, MutableState source, Object context, Object extra, Object state) {
        this.kind = kind;
        this.source = context;
        this.context = extra;
        this.target = callId;
        this.state = source;
        this.extra = state;
    }

    /** Kind 17: the poll editor's add button (ComposableLambda 12); options holds the option texts. */
    public StateAction(MutableState options, int kind) {
        this.kind = kind;
        this.target = options;
        this.source = null;
        this.context = null;
        this.state = null;
        this.extra = null;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                kotlinx.coroutines.BuildersKt.launch((CoroutineScope) source, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadingStateUpdater((Context) context, (String) extra, target, (MutableState) state, null));
                return unit;
            case 1:
                // For kind 1, source must be a RegisteredDevice, context a CoroutineScope, extra
                // the MessengerViewModel and state a MutableState, or these casts fail.
                RegisteredDevice deviceInfo = (RegisteredDevice) source;
                String displayName = deviceInfo.deviceId;
                target.setValue(displayName);
                ((MutableState) state).setValue(null);
                // The state is set to null before NameUpdater starts, and NameUpdater gets the
                // same state object to fill in.
                kotlinx.coroutines.BuildersKt.launch((CoroutineScope) context, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NameUpdater((MessengerViewModel) extra, deviceInfo, (MutableState) state, null));
                return unit;
            case 3:
                // Stores a salted PBKDF2 hash of the new PIN and switches all restrictions on.
                String pin = (String) target.getValue();
                Context appContext = (Context) this.context;
                // A null PIN throws here, before any salt is made or preference written.
                Intrinsics.checkNotNullParameter(pin, "pin");
                // A fresh 16-byte salt per save means the same PIN stores a different hash each
                // time.
                byte[] salt = new byte[16];
                new SecureRandom().nextBytes(salt);
                // The salt and the derived key are each turned into one string, joined byte by
                // byte through ActionBuilder(19) with no separator. The limit -1 means no
                // truncation, so the "..." marker never appears. apply() writes the preferences
                // asynchronously.
                appContext.getSharedPreferences("parental-controls", 0).edit().putString("pinSalt", kotlin.collections.ArraysKt.joinToString(salt, "", "", "", -1, "...", (kotlin.jvm.functions.Function1) new ActionBuilder(19))).putString("pinHash", kotlin.collections.ArraysKt.joinToString(WireCodec.deriveMasterKey(pin, salt, DerivationParams.DEFAULT), "", "", "", -1, "...", (kotlin.jvm.functions.Function1) new ActionBuilder(19))).putString("pinKdf", "pbkdf2-sha256-650000").putBoolean("contactsGated", true).putBoolean("storiesHidden", true).putBoolean("callsDisabled", true).apply();

                // Both PIN text fields are emptied after saving, so the PIN does not stay in UI
                // state. Then the flag in source is set to true and the counter in extra is
                // incremented.
                target.setValue("");
                ((MutableState) state).setValue("");
                Boolean bool = Boolean.TRUE;
                ((MutableState) source).setValue(bool);
                MutableIntState intState = (MutableIntState) extra;
                intState.setIntValue(intState.getIntValue() + 1);

                return unit;
            case 2:
                String name = (String) target.getValue();

                // addLine returns an AddedBridge on success. Any other Labeled result is turned
                // into a message by getAreaLabel and shown through state, and the input is kept so
                // it can be corrected.
                Labeled requestData = ((BridgeStore) source).addLine(name, null);
                boolean added = requestData instanceof AddedBridge;
                if (added) {
                    target.setValue("");
                    ((MutableState) state).setValue(null);
                } else {
                    String message = ScreenComposables.getAreaLabel((Context) this.context, requestData);
                    ((MutableState) state).setValue(message);
                }
                // The counter in extra is incremented on both outcomes.
                MutableIntState intState1 = (MutableIntState) extra;
                intState1.setIntValue(intState1.getIntValue() + 1);
                return unit;
            case 17: {
                // One more, empty option field below the others.
                ArrayList options = new ArrayList((java.util.Collection) target.getValue());
                // The copy is needed: MutableState only notifies when it gets a value that is not
                // equal to the old one, so adding to the old list in place would not be seen. An
                // empty list gets its first field here.
                options.add("");
                target.setValue(options);
                return unit;
            }
            default:
                // target must hold a String, or the cast fails. The options list in extra is
                // passed on as it is.
                String question = StringsKt.trim((String) target.getValue()).toString();
                MessengerViewModel messengerViewModel = (MessengerViewModel) source;
                Group group = (Group) this.context;
                Intrinsics.checkNotNullParameter(question, "question");
                // launch does not wait, so the callback in state runs before ClearAndNotify has
                // finished.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ClearAndNotify(messengerViewModel, group, question, (ArrayList) extra, null));
                ((Function0) state).invoke();
                return unit;
        }
    }
}

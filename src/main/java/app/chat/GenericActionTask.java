/*
 * Runs one of many small UI actions when invoked, with kind choosing the action and how target and
 * payload are cast. Most branches pass the payload, or a field of it, to a callback or view model
 * held in target, copy text to a clipboard, open a URL through an intent, or launch a coroutine in
 * the view model's scope. Every branch returns Unit. If kind is paired with the wrong target or
 * payload types, the cast fails with a ClassCastException.
 */
package app.chat;

import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.flow.DispatchLambda;
import app.messaging.BridgeDnsResolver;
import app.messaging.Buddy;
import app.messaging.Group;
import app.messaging.LinkInfo;
import app.messaging.NodeEntry;
import app.messaging.RelayNotification;
import app.messaging.Release;
import app.messaging.Result;
import app.model.BlobRef;
import app.model.CallState;
import app.model.Card;
import app.model.EncryptedStore;
import app.model.Event;
import app.model.Story;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class GenericActionTask implements Function0 {
    /**
     * The types of target and payload are fixed per kind, and their roles vary. For instance, in
     * case 3 target is the RegisteredDevice and payload the state written, while in case 22 target
     * is the state and payload the Group.
     */
    public final Object target;
    public final Object payload;
    public final int kind;

    public GenericActionTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object t = target;
        Object p = payload;
        switch (kind) {
            case 0: {
                // Cases 0 and 1 pass the peer id to a one-argument callback held in target.
                Long peerId = ((CallEntry) p).peerId;
                ((Function1) t).invoke(peerId);
                return unit;
            }
            case 1: {
                Long peerId = ((Chat) p).peerId;
                ((Function1) t).invoke(peerId);
                return unit;
            }
            // Starts an outgoing call to the chat's peer, with false as the second argument to
            // placeCall.
            case 2: {
                long peerId = ((Chat) p).peerId;
                MessengerViewModel vm = (MessengerViewModel) t;
                List list = MessengerViewModel.EmptyList;
                vm.placeCall(peerId, false);
                return unit;
            }
            case 3: {
                String deviceId = ((RegisteredDevice) t).deviceId;
                ((MutableState) p).setValue(deviceId);
                return unit;
            }
            case 4: {
                ((Function1) t).invoke((Card) p);
                return unit;
            }
            case 5: {
                ((Function1) t).invoke((ChatState) p);
                return unit;
            }
            case 6: {
                Event event = ((CallState) p).event;
                ((Function1) t).invoke(event);
                return unit;
            }
            case 7: {
                MessengerViewModel vm = (MessengerViewModel) t;
                BlobRef blob = (BlobRef) p;
                // a() returns unit as soon as the action is handed to BuildersKt.launch; the same holds for
                // cases 11, 19 and 20.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchTitleAction(vm, blob, null));
                return unit;
            }
            // Case 8 fills only the second callback argument and case 9 only the first, with null
            // in the other slot.
            case 8: {
                ((Function2) t).invoke(null, (Group) p);
                return unit;
            }
            case 9: {
                Long userId = ((Buddy) p).userId;
                ((Function2) t).invoke(userId, null);
                return unit;
            }
            case 10: {
                // Walks lines from the end, so the newest entry not marked mine is found first.
                // For example, [A mine, B, C mine] yields B. If there is no such entry, or the
                // list is empty, the state is set to null.
                List lines = ((Chat) t).lines;
                ListIterator iterator = lines.listIterator(lines.size());
                Object found = null;
                while (iterator.hasPrevious()) {
                    Object candidate = iterator.previous();
                    if (!((ChatEntry) candidate).mine) {
                        found = candidate;
                        break;
                    }
                }
                ChatEntry line = (ChatEntry) found;
                ((MutableState) p).setValue(line);
                return unit;
            }
            case 11: {
                long id = ((RelayNotification) p).id_;
                MessengerViewModel vm = (MessengerViewModel) t;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimedCleanupJob(vm, id, null));
                return unit;
            }
            case 12: {
                String downloadUrl = ((Release) p).downloadUrl;
                Context context = (Context) t;
                Intrinsics.checkNotNullParameter(context, "context");
                // If no app can handle the URL, startActivity throws. That error goes to ResultKt.createFailure
                // instead of escaping a().
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a context that is
                    // not an activity.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Throwable error) {
                    ResultKt.createFailure(error);
                }
                return unit;
            }
            // Writes the CrashReport held in target into the state held in payload.
            case 13:
                ((MutableState) p).setValue((CrashReport) t);
                return unit;
            case 14: {
                ClipboardManager sender = (ClipboardManager) t;
                // Copies a fixed text to the clipboard, then sets the state to TRUE to record that
                // the copy happened.
                AnnotatedString mail = new AnnotatedString("support@chatapp.example", CollectionsKt.emptyList(), CollectionsKt.emptyList());
                sender.setText(mail);
                Boolean sent = Boolean.TRUE;
                ((MutableState) p).setValue(sent);
                return unit;
            }
            case 15: {
                ActivityResultLauncher launcher = (ActivityResultLauncher) t;
                CrashReport report = (CrashReport) p;
                // Lowercasing with Locale.ROOT keeps the file name independent of the device
                // language. For example, a kind named ERROR with timestamp 42 gives
                // chatapp-error-42.txt, which is passed to the launcher as its input.
                String kindName = report.kind.name().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(kindName, "toLowerCase(...)");
                String fileName = "chatapp-" + kindName + "-" + report.timestamp + ".txt";
                launcher.launch(fileName);
                return unit;
            }
            case 16:
                ((Function1) t).invoke((Site) p);
                return unit;
            case 17:
                ((Function1) t).invoke((NodeEntry) p);
                return unit;
            case 18:
                // ChatSummary and handleNavigation are the tab enum and routeEvent under other names.
                ((MessengerViewModel) t).routeEvent((SettingsSection) p);
                return unit;
            case 19: {
                String cap = ((LinkInfo) p).cap;
                MessengerViewModel vm = (MessengerViewModel) t;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseSessionCoroutine(vm, null, cap));
                return unit;
            }
            case 20: {
                String deviceId = ((RegisteredDevice) p).deviceId;
                MessengerViewModel vm = (MessengerViewModel) t;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(vm, null, deviceId));
                return unit;
            }
            case 21: {
                Context context = (Context) t;
                Result result = (Result) p;
                try {
                    // Unlike case 12, no NEW_TASK flag is added. A failure from startActivity is
                    // wrapped by createFailure and the wrapped value is dropped.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(result.url)));
                } catch (Throwable error) {
                    ResultKt.createFailure(error);
                }
                return unit;
            }
            case 22: {
                // The composer's chip for a group: the destination becomes the group's id, which
                // the chip's selection and the publish read.
                String name = ((Group) p).id;
                ((MutableState) t).setValue(name);
                return unit;
            }
            // Case 23 (open a story, marking it seen) moved to MessengerViewModel.openStory.
            case 24: {
                WalletState state = (WalletState) t;
                String address = state.address;
                // A null address leaves the clipboard untouched.
                if (address != null) {
                    ClipboardManager sender = (ClipboardManager) p;
                    AnnotatedString mail = new AnnotatedString(address, CollectionsKt.emptyList(), CollectionsKt.emptyList());
                    sender.setText(mail);
                }
                return unit;
            }
            // Reached by kind 23 and by any kind outside the listed cases, with payload cast to
            // the String to copy.
            default: {
                ClipboardManager sender = (ClipboardManager) t;
                AnnotatedString mail = new AnnotatedString((String) p, CollectionsKt.emptyList(), CollectionsKt.emptyList());
                sender.setText(mail);
                return unit;
            }
        }
    }
}

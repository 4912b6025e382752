/*
 * Zero-argument callback that maps an action number to one view-model operation. Each number
 * launches a job in viewModelScope, applies or reduces a state update, routes to a settings
 * section, or calls a view-model method. Every case returns Unit except 21, which returns the
 * account's selfId as a Long, or null when there is no account.
 */
package app.chat;

import androidx.lifecycle.ViewModelKt;
import app.messaging.AudioRecorder;
import app.messaging.FileKind;
import app.messaging.AccountSession;
import app.messaging.Room;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ViewModelAction implements Function0 {
    /**
     * Values 0 to 28 have their own cases; any other value, negative or larger, falls to the
     * default.
     */
    public final int actionId;
    public final MessengerViewModel viewModel;

    public ViewModelAction(MessengerViewModel messengerViewModel, int i) {
        this.actionId = i;
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MessengerViewModel messengerViewModel = this.viewModel;
        switch (this.actionId) {
            case 0:
                // Jobs are launched in the view model's viewModelScope with an empty extra context
                // and default start, so they are cancelled when the view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SendJsonCoroutine(messengerViewModel, null));
                return unit;
            case 1:
                // The view model's takeHandoff launches CreateOfferJob.kt (the handoff banner's take).
                messengerViewModel.takeHandoff();
                return unit;
            case 2:
                // The call engine started: CallManager has no start of its own; its peer-connection
                // factory is made (initialised once) on first use.
                messengerViewModel.getOrCreateCallManager().getConnectionFactory();
                return unit;
            case 3:
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResultPostJob(messengerViewModel, null));
                return unit;
            case 4:
                // Cases 4, 9 and 27 route to the SEARCH, NOTIFICATIONS and ACCOUNT settings
                // sections.
                messengerViewModel.routeEvent(SettingsSection.SEARCH);
                return unit;
            case 5:
                List list = MessengerViewModel.EmptyList;
                messengerViewModel.observeUpdates(false);
                return unit;
            case 6:
                // Cases 6 and 7 differ only in the value given to acknowledgePrivacy: 6 passes
                // true and 7 passes false.
                messengerViewModel.acknowledgePrivacy(true);
                return unit;
            case 7:
                messengerViewModel.acknowledgePrivacy(false);
                return unit;
            case 8:
                // getClass acts only as a null check on the view model before the same launch that
                // case 0 makes.
                messengerViewModel.getClass();
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SendJsonCoroutine(messengerViewModel, null));
                return unit;
            case 9:
                messengerViewModel.routeEvent(SettingsSection.NOTIFICATIONS);
                return unit;
            case 10:
                messengerViewModel.applyUpdate(new ClearEvent(3));
                return unit;
            case 11:
                messengerViewModel.applyUpdate(new ClearEvent(6));
                return unit;
            case 12:
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReleaseBookmarkPermissionsJob(messengerViewModel, null));
                return unit;
            case 13:
                // blobStore is cleared first, so it is already null when applyUpdate runs with
                // ClearEvent(1).
                messengerViewModel.blobStore = null;
                messengerViewModel.applyUpdate(new ClearEvent(1));
                return unit;
            case 14:
                // The update is applied before syncDevices, so the sync starts from the updated
                // state.
                // Back to the top of the vault: no crumb stays, the selection goes (LinkHeldSize 0).
                messengerViewModel.applyUpdate(new LinkHeldSize(0));
                messengerViewModel.syncDevices();
                return unit;
            case 15:
                // Cases 15 and 16 switch the files screen to a section; the mask keeps every other field.
                messengerViewModel.applyUpdate((kotlin.jvm.functions.Function1) files -> FilesState.copy((FilesState) files, false, false, null, null, FileKind.VAULT, false, null, null, null, null, 1007));
                return unit;
            case 16:
                messengerViewModel.applyUpdate((kotlin.jvm.functions.Function1) files -> FilesState.copy((FilesState) files, false, false, null, null, FileKind.REFERENCE, false, null, null, null, null, 1007));
                return unit;
            case 17:
                // The looked-up account's details go (the view model's clearLookup).
                messengerViewModel.clearLookup();
                return unit;
            case 18:
                // Cases 18 and 20 make the same clearLookup call as case 17.
                messengerViewModel.clearLookup();
                return unit;
            case 19:
                // Only a SignedIn state with a pending item does anything; any other state, or a
                // null pendingItem, makes this a no-op.
                Object value = messengerViewModel.uiState.getValue();
                SignedIn signedIn;
                if (value instanceof SignedIn) {
                    signedIn = (SignedIn) value;
                } else {
                    signedIn = null;
                }
                if (signedIn != null) {
                    PendingItem pendingItem = signedIn.pendingItem;
                    if (pendingItem != null) {
                        // The job gets the item's id, read before the state is reduced with
                        // AudioRecorder(14, pendingItem).
                        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HandlePendingJob(messengerViewModel, pendingItem.id, null));
                        messengerViewModel.reduceState(new AudioRecorder(14, pendingItem));
                    }
                }
                return unit;
            case 20:
                messengerViewModel.clearLookup();
                return unit;
            case 21:
                ChatSession chatService = messengerViewModel.account;
                if (chatService != null) {
                    // Unlike the other cases, this returns a value: selfId boxed as a Long, or
                    // null without an account. Callers of this action must not expect Unit.
                    return Long.valueOf(chatService.selfId);
                }
                return null;
            case 22:
                List list2 = MessengerViewModel.EmptyList;
                messengerViewModel.reduceState(new Room(23));
                return unit;
            case 23:
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SessionCloser(messengerViewModel, true, null));
                return unit;
            case 24:
                ChatSession chatService2 = messengerViewModel.account;
                if (chatService2 != null) {
                    AccountSession localProfiles = chatService2.messageSender;
                    if (localProfiles != null) {
                        // The stored notices are dropped only when an account and its sender
                        // exist. The state is reduced in either case.
                        localProfiles.store.deleteClientState("link-notices");
                    }
                }
                messengerViewModel.reduceState(new ClearEvent(5));
                return unit;
            case 25:
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchStringCoroutine(messengerViewModel, null));
                return unit;
            case 26:
                ChatSession chatService3 = messengerViewModel.account;
                if (chatService3 != null) {
                    AccountSession localProfiles2 = chatService3.messageSender;
                    if (localProfiles2 != null) {
                        // This uses the same guard as case 24, for the "link-pending" record. The
                        // record is deleted only when an account and sender exist, and
                        // ClearEvent(10) is reduced either way.
                        localProfiles2.store.deleteClientState("link-pending");
                    }
                }
                messengerViewModel.reduceState(new ClearEvent(10));
                return unit;
            case 27:
                messengerViewModel.routeEvent(SettingsSection.ACCOUNT);
                return unit;
            case 28:
                // Case 28 launches ToggleCoroutine with true, and the default launches it with
                // false, so any unlisted id, such as 29, also reaches it.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ToggleCoroutine(messengerViewModel, true, null));
                return unit;
            default:
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ToggleCoroutine(messengerViewModel, false, null));
                return unit;
        }
    }
}

/*
 * Takes the raw text of a scanned code, clears the loading state, and then either stores a parsed
 * address and marks it resolved or shows a status message. Selector 0 only tries
 * ActionButton.parseScannedEmail. Any other selector first tries the text as an invite link
 * through LinkCodec.parseInviteLink and, when that succeeds, launches OpenFileCoroutine in the
 * view model's scope instead of storing an address.
 */
package app.chat;

import app.model.ContactLink;
import app.model.LinkCodec;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;

public final class ScanCodeHandler implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableState $address$delegate;
    public final /* synthetic */ MutableState $loading$delegate;
    public final /* synthetic */ MutableState $resolved$delegate;
    public final /* synthetic */ MessengerViewModel $scope;

    public /* synthetic */ ScanCodeHandler(MessengerViewModel chatViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.$r8$classId = i;
        this.$scope = chatViewModel;
        this.$loading$delegate = mutableState;
        this.$address$delegate = mutableState2;
        this.$resolved$delegate = mutableState3;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        String str = (String) obj;
        MutableState mutableState = this.$resolved$delegate;
        MutableState mutableState2 = this.$loading$delegate;
        MutableState mutableState3 = this.$address$delegate;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "raw");
                // Loading is cleared first on every path, so it does not stay true after a scan
                // whatever the outcome.
                mutableState2.setValue(Boolean.FALSE);
                String access$parseScannedEmail = ActionButton.parseScannedEmail(str);
                if (access$parseScannedEmail == null) {
                    // A null parse leaves the address and resolved states untouched and only sets
                    // the status text.
                    this.$scope.setStatusText("That code doesn't hold a Galretia address.");
                } else {
                    // The address is written first, then resolved becomes true.
                    mutableState3.setValue(access$parseScannedEmail);
                    mutableState.setValue(Boolean.TRUE);
                }
                return unit;
            default:
                Intrinsics.checkNotNullParameter(str, "raw");
                mutableState2.setValue(Boolean.FALSE);
                // An invite link takes precedence; the text is tried as an address only when it
                // does not parse as a link.
                ContactLink parseInviteLink = LinkCodec.parseInviteLink(str);
                MessengerViewModel chatViewModel = this.$scope;
                if (parseInviteLink != null) {
                    // The coroutine gets the raw string, not the parsed link; the parse here only
                    // chooses the branch.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenFileCoroutine(chatViewModel, null, str));
                } else {
                    String access$parseScannedEmail2 = ActionButton.parseScannedEmail(str);
                    if (access$parseScannedEmail2 == null) {
                        chatViewModel.setStatusText("That code doesn't hold a Galretia address.");
                    } else {
                        mutableState3.setValue(access$parseScannedEmail2);
                        mutableState.setValue(Boolean.TRUE);
                    }
                }
                return unit;
        }
    }
}

package app.chat;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A lost R8 lambda group of confirm taps (StorySettingsScreen's link confirms). Kind 2 confirms the
 * device code's link ("link-confirm"), kind 3 the link shown while one is held; both keep the
 * confirmed [link] as the signed-in state's link code (the one field of the state a link's
 * confirm sets). Kind 2 also sends the code's device its link offer (LinkDevice.kt's
 * linkDeviceJob) and empties [first], the field the link was typed in.
 */
public final class SettingsSubmitLambda implements Function0 {
    public final MessengerViewModel viewModel;
    public final String link;
    public final MutableState first;
    public final MutableState second;
    public final int kind;

    public SettingsSubmitLambda(MessengerViewModel viewModel, String link, MutableState first, MutableState second, int kind) {
        this.viewModel = viewModel;
        this.link = link;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        String code = this.link;
        if (this.kind == 2) {
            MessengerViewModel viewModel = this.viewModel;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> LinkDeviceKt.linkDeviceJob(viewModel, code, continuation));
            this.first.setValue("");
        }
        // Only linkCode (bit 21 of the second mask) takes the argument.
        this.viewModel.reduceState(s -> SignedIn.copy((SignedIn) s, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, false, false, null, null, null, null, null, null, null, null, null, code, null, null, false,
                -1, 33554431 & ~2097152));
        return Unit.INSTANCE;
    }
}

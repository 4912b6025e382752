/*
 * One callback class whose job is chosen by kind. Kinds 0 and 3 and the default branch are Compose
 * content that render a button with a remembered click action bound to the view model. Kinds 1 and
 * 2 take a Long id plus a second argument and launch IO coroutines in the view model scope, one to
 * send a call signal and one to close a connection. What the two invoke arguments mean therefore
 * depends on kind, so each kind must be paired with the matching argument types or the casts fail.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import app.model.CallSignal;
import java.util.List;

public final class ContentLambda2 implements Function2 {
    public final int kind;
    public final MessengerViewModel viewModel;

    public ContentLambda2(MessengerViewModel messengerViewModel, int i) {
        this.kind = i;
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object composerEmpty = Composer.Companion.getEmpty();
        MessengerViewModel messengerViewModel = this.viewModel;
        Unit unit = Unit.INSTANCE;
        // Kind is fixed at construction; any value other than 0 to 3 falls to the default branch,
        // which dispatches ActionDispatcher kind 4.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Same skip rule as the other composable branches: work is done only if Compose
                // cannot skip this call.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    String label = StringResources_androidKt.stringResource(app.R.string.delivery_key_rotate, composer, 0);
                    boolean changed = composer.changedInstance(messengerViewModel);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == composerEmpty) {
                        // A bound reference to rotateDeliveryKey, remembered so that actionRow
                        // gets the same instance until the view model instance changes.
                        remembered = new RotateKeyReference(0, 0, MessengerViewModel.class, messengerViewModel, "rotateDeliveryKey", "rotateDeliveryKey()Lkotlinx/coroutines/Job;");
                        composer.updateRememberedValue(remembered);
                    }
                    ScreenComposables.actionRow(label, false, (Function0) remembered, null, "rotate-delivery-key", null, composer, 24624, 40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                // Here obj is a Long id and obj2 a CallSignal; a null signal fails the check
                // before any coroutine starts.
                long longValue = ((Long) obj).longValue();
                CallSignal callSignal = (CallSignal) obj2;
                List list = MessengerViewModel.EmptyList;
                Intrinsics.checkNotNullParameter(callSignal, "signal");
                CoroutineScope scope = ViewModelKt.getViewModelScope(messengerViewModel);
                // The send is fire-and-forget on the IO dispatcher; the Job is not kept, so it is
                // cancelled only along with the view model scope.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SendMessageJob(messengerViewModel, longValue, callSignal, null));
                return unit;
            case 2:
                long longValue2 = ((Long) obj).longValue();
                ((Long) obj2).getClass();
                List list2 = MessengerViewModel.EmptyList;
                CoroutineScope scope2 = ViewModelKt.getViewModelScope(messengerViewModel);
                BuildersKt.launch(scope2, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ConnectionCloseCoroutine(messengerViewModel, longValue2, null));
                return unit;
            case 3:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    boolean changed = composer2.changedInstance(messengerViewModel);
                    Object remembered = composer2.rememberedValue();
                    if (changed || remembered == composerEmpty) {
                        // Kind 3 and the default branch differ only in the ActionDispatcher kind
                        // (2 or 4) and the label constant.
                        remembered = new ActionDispatcher(messengerViewModel, 2);
                        composer2.updateRememberedValue(remembered);
                    }
                    ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, ContactScreens.kindTwoButtonLabel, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    boolean changed = composer3.changedInstance(messengerViewModel);
                    Object remembered = composer3.rememberedValue();
                    if (changed || remembered == composerEmpty) {
                        remembered = new ActionDispatcher(messengerViewModel, 4);
                        composer3.updateRememberedValue(remembered);
                    }
                    ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, ContactScreens.kindFourButtonLabel, composer3, 805306368, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}

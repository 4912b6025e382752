/*
 * Callback that starts a coroutine in the view model's viewModelScope and then clears a loading
 * flag. Variant 0 starts TimeoutWaitJob, and every other value starts TimedDispatchCoroutine; each
 * gets the session, kind and callId.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;

public final class LoadingFinisher implements Function0 {
    // Selects which coroutine is launched.
    public final int variant;
    public final long callId;
    public final int kind;
    public final MutableState loadingState;
    public final app.chat.MessengerViewModel session;

    /**
     * Argument order is session, callId, kind, state, variant, while both coroutine constructors
     * receive kind before callId.
     */
    public LoadingFinisher(app.chat.MessengerViewModel session, long j3, int i3, MutableState mutableState, int i4) {
        this.variant = i4;
        this.session = session;
        this.callId = j3;
        this.kind = i3;
        this.loadingState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                app.chat.MessengerViewModel messengerViewModel = this.session;
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.chat.TimeoutWaitJob(messengerViewModel, this.kind, this.callId, null));
                // launch returns without waiting, so the flag turns false as soon as the coroutine
                // is started, not when it finishes.
                this.loadingState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                app.chat.MessengerViewModel messengerViewModel2 = this.session;
                BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.chat.TimedDispatchCoroutine(messengerViewModel2, this.kind, this.callId, null));
                this.loadingState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}

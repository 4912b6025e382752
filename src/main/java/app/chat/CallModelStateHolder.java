package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The camera permission's answer for a video call (CallComposables.rememberCallback): granted, the
 * video call to the id kept in pending is placed; either way the pending id is cleared.
 */
public final class CallModelStateHolder implements Function1 {
    public final MutableState pending;
    public final MessengerViewModel viewModel;

    public CallModelStateHolder(MutableState pending, MessengerViewModel viewModel) {
        this.pending = pending;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object granted) {
        Long peerId = (Long) this.pending.getValue();
        this.pending.setValue(null);
        if (((Boolean) granted) && peerId != null) {
            this.viewModel.placeCall(peerId, true);
        }
        return Unit.INSTANCE;
    }
}

package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A call-log row's voice call back (ChatLambda 0, kind 0): the row's peer is called. */
public final class CallItemAction implements Function0 {
    public final MessengerViewModel viewModel;
    public final CallEntry call;
    public final int kind;

    public CallItemAction(MessengerViewModel viewModel, CallEntry call, int kind) {
        this.viewModel = viewModel;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.viewModel.placeCall(this.call.peerId, false);
        return Unit.INSTANCE;
    }
}

package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The taps of the call key review's buttons (KeysDialogLambda): kind 18 is Done after the new keys
 * were accepted, 19 accepts the reviewed contact's new keys, 20 is Not now. Done and Not now both
 * close the review; Not now leaves the contact's keys marked changed.
 */
public final class RootClickHandler implements Function0 {
    public final MessengerViewModel viewModel;
    public final int kind;

    public RootClickHandler(MessengerViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 19:
                this.viewModel.acceptCallKeys();
                break;
            default:
                this.viewModel.dismissCallKeyReview();
                break;
        }
        return Unit.INSTANCE;
    }
}

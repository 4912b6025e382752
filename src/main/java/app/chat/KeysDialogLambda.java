package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 renders the primary button, with a done label when keysState.accepted is true and an
 * accept label when it is false. Any other mode renders the secondary not-now button only when the
 * keys are not accepted.
 */
public final class KeysDialogLambda implements Function2 {
    public final int mode;
    public final CallKeyReview keysState;
    public final MessengerViewModel viewModel;

    public KeysDialogLambda(CallKeyReview callKeyReview, MessengerViewModel messengerViewModel, int i) {
        this.mode = i;
        this.keysState = callKeyReview;
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                U.q_2 composer = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    if (this.keysState.accepted) {
                        // Each branch opens with its own V key and closes with p(false). Keep the
                        // pairs matched and the keys distinct between branches.
                        composer.V(2017080589);
                        String label = w0.c_2.M(2131689785, composer);
                        boolean changed = composer.h(this.viewModel);
                        Object onClick = composer.K();
                        // A new RootClickHandler is built and stored only when h reports a change
                        // or K returns U.m_2.a. Otherwise the stored handler is reused.
                        if (changed || onClick == U.m_2.a) {
                            onClick = new RootClickHandler(this.viewModel, 18);
                            composer.f0(onClick);
                        }
                        ActionButton.Primary(label, (Function0) onClick, null, false, "call-keys-done", false, composer, 24576, 44);
                        composer.p(false);
                    } else {
                        composer.V(2017330139);
                        String label = w0.c_2.M(2131690022, composer);
                        boolean changed = composer.h(this.viewModel);
                        Object onClick = composer.K();
                        if (changed || onClick == U.m_2.a) {
                            onClick = new RootClickHandler(this.viewModel, 19);
                            composer.f0(onClick);
                        }
                        ActionButton.Primary(label, (Function0) onClick, null, false, "call-accept-new-keys", true, composer, 221184, 12);
                        composer.p(false);
                    }
                }
                return Unit.INSTANCE;
            default:
                U.q_2 composer2 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else if (!this.keysState.accepted) {
                    composer2.V(399642154);
                    String label = w0.c_2.M(2131689790, composer2);
                    boolean changed = composer2.h(this.viewModel);
                    Object onClick = composer2.K();
                    if (changed || onClick == U.m_2.a) {
                        onClick = new RootClickHandler(this.viewModel, 20);
                        composer2.f0(onClick);
                    }
                    ActionButton.Secondary(label, false, (Function0) onClick, null, "call-keys-not-now", null, composer2, 24624, 40);
                    composer2.p(false);
                } else {
                    // When the keys are accepted nothing is drawn, but the V/p pair is still made
                    // so both branches make the same kind of calls.
                    composer2.V(399908351);
                    composer2.p(false);
                }
                return Unit.INSTANCE;
        }
    }
}

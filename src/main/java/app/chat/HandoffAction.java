package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The handoff banner's buttons (CallComposables.HandoffBanner): kind 1 takes the offered call
 * over on this device (CreateOfferJob.kt), kind 2 lets the offer go.
 */
public final class HandoffAction implements Function0 {
    public final MessengerViewModel model;
    public final int kind;

    public HandoffAction(MessengerViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            this.model.takeHandoff();
        } else {
            this.model.dismissHandoff();
        }
        return Unit.INSTANCE;
    }
}

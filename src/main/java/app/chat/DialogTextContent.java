package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.messaging.ConvFlags;

/**
 * Kind 0 chooses its text by starred; every other kind chooses by archived.
 */
public final class DialogTextContent implements Function2 {
    public final int kind;
    public final ConvFlags settings;

    public DialogTextContent(ConvFlags convFlags, int kind) {
        this.kind = kind;
        this.settings = convFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                U.q_2 composer = (U.q_2) composerArg;
                // Drawing is skipped when the low two bits equal 2 and composer.B() holds.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    ConvFlags convFlags = this.settings;
                    // Each flag value picks both a group key and a resource id, so the two pairs
                    // must flip together.
                    R.F2_2.b(B1.J_2.h(composer, convFlags.starred ? -623564474 : -623563068, convFlags.starred ? 2131690444 : 2131690401, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                U.q_2 composer = (U.q_2) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    ConvFlags convFlags = this.settings;
                    R.F2_2.b(B1.J_2.h(composer, convFlags.archived ? -1928538199 : -1928536418, convFlags.archived ? 2131690349 : 2131690310, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

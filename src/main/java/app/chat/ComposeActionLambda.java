/*
 * Captures the arguments of one CallPanels.ConversationRow call so Compose can run that call again
 * when it recomposes the row, using the composer it supplies. Both variant values run the same
 * code.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition callback that re-runs CallPanels.ConversationRow. */
public final class ComposeActionLambda implements Function2 {
    /**
     * Selects a switch branch, but both branches make the identical call, so the value does not
     * change behaviour.
     */
    public final int variant;

    public final MessengerViewModel thread;

    public final Chat contact;

    public final String label;

    public final Function0 onAction;

    /**
     * Changed flags captured from the original call. Each recomposition reuses them instead of the
     * flags Compose passes in.
     */
    public final int changed;

    public ComposeActionLambda(
        MessengerViewModel viewModel,
        Chat chat,
        String label,
        Function0 onAction,
        int changed,
        int variant
    ) {
        this.variant = variant;
        this.thread = viewModel;
        this.contact = chat;
        this.label = label;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (variant) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The incoming changed value is unboxed and ignored. The flags captured at
                // construction, with bit 0x1 set, go through RecomposeScopeImplKt.updateChangedFlags instead.
                final int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 0x1);
                // Passes the captured view model, chat, label and callback unchanged, so the
                // recomposed row gets the same inputs as the original call.
                CallPanels.ConversationRow(thread, contact, label, onAction, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Same path as case 0: the captured flags, with bit 0x1 set, go through
                // updateChangedFlags.
                final int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 0x1);
                CallPanels.ConversationRow(thread, contact, label, onAction, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}

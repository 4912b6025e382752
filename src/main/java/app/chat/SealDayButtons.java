package app.chat;

/**
 * Button content for sealing a day. Variant 0 is the confirm button with the test tag
 * "card-seal-day-ok". Any other variant is an untagged button. Both pass their variant on to
 * DateStateUpdater.
 */
public final class SealDayButtons implements kotlin.jvm.functions.Function2 {
    public final int $variant;
    public final R.g1_2 $state;
    public final U.Y_2 $onCancel$delegate;
    public final U.Y_2 $onDismiss$delegate;
    public final U.Y_2 $onSeal$delegate;

    public SealDayButtons(R.g1_2 state, U.Y_2 onSeal, U.Y_2 onDismiss, U.Y_2 onCancel, int variant) {
        this.$variant = variant;
        this.$state = state;
        this.$onSeal$delegate = onSeal;
        this.$onDismiss$delegate = onDismiss;
        this.$onCancel$delegate = onCancel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$variant) {
            case 0: {
                U.q_2 composer = (U.q_2) composerArg;
                // When the flags show no change and the composer allows skipping, the button is
                // not emitted again.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                    return kotlin.Unit.INSTANCE;
                }
                R.g1_2 state = this.$state;
                // Only the state is a key. A new onSeal, onDismiss or onCancel holder alone does
                // not rebuild the click handler.
                boolean changed = composer.f(state);
                Object onClick = composer.K();
                if (changed || onClick == U.m_2.a) {
                    onClick = new DateStateUpdater(state, this.$onSeal$delegate, this.$onDismiss$delegate, this.$onCancel$delegate, 0);
                    composer.f0(onClick);
                }
                R.c2_2.g((kotlin.jvm.functions.Function0) onClick, androidx.compose.ui.platform.a_2.a(g0.n_2.a, "card-seal-day-ok"), false, null, null, null, null, null, null, ContactScreens.lambda19, composer, 805306416, 508);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                U.q_2 composer = (U.q_2) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                    return kotlin.Unit.INSTANCE;
                }
                R.g1_2 state = this.$state;
                boolean changed = composer.f(state);
                Object onClick = composer.K();
                if (changed || onClick == U.m_2.a) {
                    onClick = new DateStateUpdater(state, this.$onSeal$delegate, this.$onDismiss$delegate, this.$onCancel$delegate, 1);
                    composer.f0(onClick);
                }
                R.c2_2.g((kotlin.jvm.functions.Function0) onClick, null, false, null, null, null, null, null, null, ContactScreens.lambda89, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

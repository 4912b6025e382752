package app.chat;

public final class ToggleLabel implements kotlin.jvm.functions.Function2 {
    public final boolean $override;

    public ToggleLabel(boolean override) {
        this.$override = override;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        U.q_2 composer = (U.q_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            // Both the group key and the string resource switch on $override, so each text sits in
            // its own group.
            R.F2_2.b(B1.J_2.h(composer, this.$override ? 220901269 : 220902739, this.$override ? 2131689649 : 2131689641, composer, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}

package app.chat;

import app.messaging.City;

public final class PortalRowComposable implements kotlin.jvm.functions.Function3 {
    public final boolean $clickable;
    public final City $portalInfo;

    public PortalRowComposable(boolean clickable, City city) {
        this.$clickable = clickable;
        this.$portalInfo = city;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        A.q0_2 portalRowScope = (A.q0_2) scope;
        U.q_2 composer = (U.q_2) composerArg;
        int i = (Integer) changedArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(portalRowScope, "$this$PortalRow");
        // When the low two bits of changedArg are clear, they are filled with 4 or 2 from
        // composer.f(portalRowScope).
        if ((i & 6) == 0) {
            i |= composer.f(portalRowScope) ? 4 : 2;
        }
        // The mask 19 keeps bits 16, 2 and 1. For example, i = 18 takes the composer.P() branch,
        // but i = 20 gives 16 and draws.
        if ((i & 19) == 18 && composer.B()) {
            composer.P();
        } else {
            R.I_2.a(this.$clickable, null, null, false, null, null, composer, 48, 60);
            City city = this.$portalInfo;
            String name = city.name;
            N0.I_2 textStyle = ((R.k3) composer.k(R.l3.a)).k;
            R.F2_2.b(name, portalRowScope.a(true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532);
            // The country line uses a fixed size of 12 and the secondary text color, while the
            // name uses the composer's text style.
            long size = N2.k_2.w(12);
            long secondaryText = ((R.a0_2) composer.k(R.c0_2.a)).s;
            R.F2_2.b(city.country, null, secondaryText, size, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
        }
        return kotlin.Unit.INSTANCE;
    }
}

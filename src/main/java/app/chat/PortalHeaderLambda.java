package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Variants 0 and 1 draw a close icon button in a header scope, each with its own label and tag.
 * Any other value draws a "Change cities" button in a body scope. All three call the same onClick.
 */
public final class PortalHeaderLambda implements Function3 {
    public final int variant;
    public final Function0 onClick;

    public PortalHeaderLambda(Function0 click, int field) {
        variant = field;
        onClick = click;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                A.q0_2 scope = (A.q0_2) p1;
                U.q_2 composer = (U.q_2) p2;
                int bits = (Integer) p3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalHeader");
                // Skips only when the bits masked with 0x11 equal 16 and composer.B() allows it.
                if (((bits & 0x11) == 16 && composer.B()))
                    composer.P();
                else {
                    s0.e_2 icon = AppIcons.close;
                    g0.q_2 kept = androidx.compose.ui.platform.a_2.a(g0.n_2.a, "directory-close");
                    Function0 callback = onClick;
                    PortalButtons.IconTextButton(icon, "Back to Today", callback, kept, composer, 3120);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                A.q0_2 scope = (A.q0_2) p1;
                U.q_2 composer = (U.q_2) p2;
                int flags = (Integer) p3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalHeader");
                if (((flags & 17) == 16 && composer.B()))
                    composer.P();
                else {
                    s0.e_2 icon = AppIcons.close;
                    g0.q_2 kept = androidx.compose.ui.platform.a_2.a(g0.n_2.a, "cities-cancel");
                    Function0 callback = onClick;
                    PortalButtons.IconTextButton(icon, "Cancel", callback, kept, composer, 3120);
                }
                return Unit.INSTANCE;
            }
            default: {
                // This branch casts to A.B_2, not A.q0_2, so it must be invoked with a body scope.
                A.B_2 scope = (A.B_2) p1;
                U.q_2 composer = (U.q_2) p2;
                int bits = (Integer) p3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
                if (((bits & 0x11) == 16 && composer.B()))
                    composer.P();
                else {
                    g0.q_2 weight = androidx.compose.foundation.layout.c_2.c(g0.n_2.a, 1.0F);
                    ScreenComposables.LabeledButton("Change cities", onClick, weight, false, "weather-choose", false, composer,
                            24966, 40);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

    /**
     * Each $callSite index selects one lambda body, and all but cases 6, 11 and 17 draw a single
     * text label in a button row scope. Index 29, and any index outside 0 to 28, falls to default.
     * Every path returns Unit.INSTANCE.
     */
    public final class ButtonLabelComposable implements Function3 {
        public final int $callSite;

        public ButtonLabelComposable(int i) {
            this.$callSite = i;
        }

        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            switch (this.$callSite) {
                case 0:
                    A.q0_2 portalRowScope = (A.q0_2) obj;
                    U.q_2 composer = (U.q_2) obj2;
                    int internals = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope, "$this$OutlinedButton");
                    // The label is skipped only when the flags masked with 17 equal 16 and
                    // composer.B() returns true, and then P() is called instead. Because &&
                    // short-circuits, B() is not called otherwise. For example, flags 16 give 16 &
                    // 17 = 16, so B() decides. Flags 0, 1 or 17 never give 16, so the label is
                    // always drawn. Every other mask-17 case repeats this test.
                    if ((internals & 17) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        // The final 131070 is 0x1FFFE. Where a later argument is given, one bit is
                        // cleared: the third argument goes with 131066 (4 less), the fourth with
                        // 131062 (8 less), and the seventeenth with 65534 (65536 less). So
                        // argument n maps to bit n minus 1, and this number must be kept in step
                        // when changing which arguments are passed. The value before it is 6 where
                        // the text is a literal. It is 0 where the text comes from w0.c_2.M,
                        // except in case 12.
                        R.F2_2.b(w0.c_2.M(2131689780, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 1:
                    A.q0_2 portalRowScope2 = (A.q0_2) obj;
                    U.q_2 composer2 = (U.q_2) obj2;
                    int internals2 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope2, "$this$TextButton");
                    if ((internals2 & 17) == 16 && composer2.B()) {
                        composer2.P();
                    } else {
                        // The third argument is read through composer2.k(R.c0_2.a), and the final
                        // value is 131066 to match. Cases 2, 13 and 26 do the same.
                        R.F2_2.b(w0.c_2.M(2131689682, composer2), null, ((R.a0_2) composer2.k(R.c0_2.a)).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131066);
                    }
                    return Unit.INSTANCE;
                case 2:
                    A.q0_2 portalRowScope3 = (A.q0_2) obj;
                    U.q_2 composer3 = (U.q_2) obj2;
                    int internals3 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope3, "$this$TextButton");
                    if ((internals3 & 17) == 16 && composer3.B()) {
                        composer3.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689595, composer3), null, ((R.a0_2) composer3.k(R.c0_2.a)).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131066);
                    }
                    return Unit.INSTANCE;
                case 3:
                    A.q0_2 portalRowScope4 = (A.q0_2) obj;
                    U.q_2 composer4 = (U.q_2) obj2;
                    int internals4 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope4, "$this$TextButton");
                    if ((internals4 & 17) == 16 && composer4.B()) {
                        composer4.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689792, composer4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 4:
                    A.q0_2 portalRowScope5 = (A.q0_2) obj;
                    U.q_2 composer5 = (U.q_2) obj2;
                    int internals5 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope5, "$this$TextButton");
                    if ((internals5 & 17) == 16 && composer5.B()) {
                        composer5.P();
                    } else {
                        // Cases 4, 7, 9 and 10 match each other exactly and differ from case 0
                        // only in the name string handed to Intrinsics.checkNotNullParameter.
                        R.F2_2.b(w0.c_2.M(2131689780, composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 5:
                    A.q0_2 portalRowScope6 = (A.q0_2) obj;
                    U.q_2 composer6 = (U.q_2) obj2;
                    int internals6 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope6, "$this$TextButton");
                    if ((internals6 & 17) == 16 && composer6.B()) {
                        composer6.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689794, composer6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 6:
                    A.B_2 contentScope = (A.B_2) obj;
                    U.q_2 composer7 = (U.q_2) obj2;
                    int internals7 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(contentScope, "$this$SettingsSection");
                    // This case fills a two-bit slot under mask 6 only when both bits are clear: 4
                    // when composer7.f(contentScope) is true, 2 when false. Flags already holding
                    // 2 or 4 keep them. For example, flags 16 with f false become 18.
                    if ((internals7 & 6) == 0) {
                        internals7 |= composer7.f(contentScope) ? 4 : 2;
                    }
                    // Under mask 19, only 18 lets B() decide. Continuing the example, 18 & 19 =
                    // 18. Flags 20 give 20 & 19 = 16, so they are always drawn.
                    if ((internals7 & 19) == 18 && composer7.B()) {
                        composer7.P();
                    } else {
                        // Only the bits under mask 14 are forwarded: 18 & 14 = 2 and 20 & 14 = 4.
                        ScreenComposables.notificationSettings(contentScope, composer7, internals7 & 14);
                    }
                    return Unit.INSTANCE;
                case 7:
                    A.q0_2 portalRowScope7 = (A.q0_2) obj;
                    U.q_2 composer8 = (U.q_2) obj2;
                    int internals8 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope7, "$this$TextButton");
                    if ((internals8 & 17) == 16 && composer8.B()) {
                        composer8.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689780, composer8), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 8:
                    A.q0_2 portalRowScope8 = (A.q0_2) obj;
                    U.q_2 composer9 = (U.q_2) obj2;
                    int internals9 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope8, "$this$TextButton");
                    if ((internals9 & 17) == 16 && composer9.B()) {
                        composer9.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689693, composer9), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 9:
                    A.q0_2 portalRowScope9 = (A.q0_2) obj;
                    U.q_2 composer10 = (U.q_2) obj2;
                    int internals10 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope9, "$this$TextButton");
                    if ((internals10 & 17) == 16 && composer10.B()) {
                        composer10.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689780, composer10), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 10:
                    A.q0_2 portalRowScope10 = (A.q0_2) obj;
                    U.q_2 composer11 = (U.q_2) obj2;
                    int internals11 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope10, "$this$TextButton");
                    if ((internals11 & 17) == 16 && composer11.B()) {
                        composer11.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689780, composer11), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 11:
                    A.B_2 contentScope2 = (A.B_2) obj;
                    U.q_2 composer12 = (U.q_2) obj2;
                    int internals12 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(contentScope2, "$this$SettingsSection");
                    if ((internals12 & 17) == 16 && composer12.B()) {
                        composer12.P();
                    } else {
                        // Unlike case 6, this body uses mask 17 and passes 0. None of the incoming
                        // flags reach ParentalControlScreen, and the scope is not passed on.
                        ScreenComposables.ParentalControlScreen(0, composer12);
                    }
                    return Unit.INSTANCE;
                case 12:
                    A.q0_2 portalRowScope11 = (A.q0_2) obj;
                    U.q_2 composer13 = (U.q_2) obj2;
                    int internals13 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope11, "$this$TextButton");
                    if ((internals13 & 17) == 16 && composer13.B()) {
                        composer13.P();
                    } else {
                        // This is the only case giving a fourth argument, N2.k_2.w(12). To match
                        // it, the flags before the mask are 3072 and the mask is 131062.
                        R.F2_2.b(w0.c_2.M(2131689744, composer13), null, 0L, N2.k_2.w(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 3072, 0, 131062);
                    }
                    return Unit.INSTANCE;
                case 13:
                    A.q0_2 portalRowScope12 = (A.q0_2) obj;
                    U.q_2 composer14 = (U.q_2) obj2;
                    int internals14 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope12, "$this$TextButton");
                    if ((internals14 & 17) == 16 && composer14.B()) {
                        composer14.P();
                    } else {
                        R.F2_2.b("Cancel event", null, ((R.a0_2) composer14.k(R.c0_2.a)).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131066);
                    }
                    return Unit.INSTANCE;
                case 14:
                    A.q0_2 portalRowScope13 = (A.q0_2) obj;
                    U.q_2 composer15 = (U.q_2) obj2;
                    int internals15 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope13, "$this$TextButton");
                    if ((internals15 & 17) == 16 && composer15.B()) {
                        composer15.P();
                    } else {
                        R.F2_2.b("Keep it", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 15:
                    A.q0_2 portalRowScope14 = (A.q0_2) obj;
                    U.q_2 composer16 = (U.q_2) obj2;
                    int internals16 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope14, "$this$TextButton");
                    if ((internals16 & 17) == 16 && composer16.B()) {
                        composer16.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689781, composer16), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 16:
                    A.q0_2 portalRowScope15 = (A.q0_2) obj;
                    U.q_2 composer17 = (U.q_2) obj2;
                    int internals17 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope15, "$this$OutlinedButton");
                    if ((internals17 & 17) == 16 && composer17.B()) {
                        composer17.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131690214, composer17), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 17:
                    A.B_2 contentScope3 = (A.B_2) obj;
                    U.q_2 composer18 = (U.q_2) obj2;
                    int internals18 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(contentScope3, "$this$PortalBody");
                    if ((internals18 & 17) == 16 && composer18.B()) {
                        composer18.P();
                    } else {
                        // The seventeenth argument is read through composer18.k(R.l3.a), so the
                        // final value is 65534, with bit 16 cleared. This is the only body-scope
                        // case here that draws text itself.
                        R.F2_2.b("Opening the directory.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((R.k3) composer18.k(R.l3.a)).k, composer18, 6, 0, 65534);
                    }
                    return Unit.INSTANCE;
                case 18:
                    A.q0_2 portalRowScope16 = (A.q0_2) obj;
                    U.q_2 composer19 = (U.q_2) obj2;
                    int internals19 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope16, "$this$TextButton");
                    if ((internals19 & 17) == 16 && composer19.B()) {
                        composer19.P();
                    } else {
                        // Cases 18, 20, 22 and 28 draw "Cancel", and cases 19 and 21 draw "OK",
                        // with identical bodies. A change meant for all of them has to be made in
                        // each one.
                        R.F2_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 19:
                    A.q0_2 portalRowScope17 = (A.q0_2) obj;
                    U.q_2 composer20 = (U.q_2) obj2;
                    int internals20 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope17, "$this$TextButton");
                    if ((internals20 & 17) == 16 && composer20.B()) {
                        composer20.P();
                    } else {
                        R.F2_2.b("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 20:
                    A.q0_2 portalRowScope18 = (A.q0_2) obj;
                    U.q_2 composer21 = (U.q_2) obj2;
                    int internals21 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope18, "$this$TextButton");
                    if ((internals21 & 17) == 16 && composer21.B()) {
                        composer21.P();
                    } else {
                        R.F2_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 21:
                    A.q0_2 portalRowScope19 = (A.q0_2) obj;
                    U.q_2 composer22 = (U.q_2) obj2;
                    int internals22 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope19, "$this$TextButton");
                    if ((internals22 & 17) == 16 && composer22.B()) {
                        composer22.P();
                    } else {
                        R.F2_2.b("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 22:
                    A.q0_2 portalRowScope20 = (A.q0_2) obj;
                    U.q_2 composer23 = (U.q_2) obj2;
                    int internals23 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope20, "$this$TextButton");
                    if ((internals23 & 17) == 16 && composer23.B()) {
                        composer23.P();
                    } else {
                        R.F2_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 23:
                    A.q0_2 portalRowScope21 = (A.q0_2) obj;
                    U.q_2 composer24 = (U.q_2) obj2;
                    int internals24 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope21, "$this$TextButton");
                    if ((internals24 & 17) == 16 && composer24.B()) {
                        composer24.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689775, composer24), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 24:
                    A.q0_2 portalRowScope22 = (A.q0_2) obj;
                    U.q_2 composer25 = (U.q_2) obj2;
                    int internals25 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope22, "$this$TextButton");
                    if ((internals25 & 17) == 16 && composer25.B()) {
                        composer25.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131689793, composer25), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 25:
                    A.q0_2 portalRowScope23 = (A.q0_2) obj;
                    U.q_2 composer26 = (U.q_2) obj2;
                    int internals26 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope23, "$this$TextButton");
                    if ((internals26 & 17) == 16 && composer26.B()) {
                        composer26.P();
                    } else {
                        R.F2_2.b(w0.c_2.M(2131690056, composer26), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer26, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 26:
                    A.q0_2 portalRowScope24 = (A.q0_2) obj;
                    U.q_2 composer27 = (U.q_2) obj2;
                    int internals27 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope24, "$this$TextButton");
                    if ((internals27 & 17) == 16 && composer27.B()) {
                        composer27.P();
                    } else {
                        R.F2_2.b("Resign", null, ((R.a0_2) composer27.k(R.c0_2.a)).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 6, 0, 131066);
                    }
                    return Unit.INSTANCE;
                case 27:
                    A.q0_2 portalRowScope25 = (A.q0_2) obj;
                    U.q_2 composer28 = (U.q_2) obj2;
                    int internals28 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope25, "$this$TextButton");
                    if ((internals28 & 17) == 16 && composer28.B()) {
                        composer28.P();
                    } else {
                        R.F2_2.b("Keep playing", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 28:
                    A.q0_2 portalRowScope26 = (A.q0_2) obj;
                    U.q_2 composer29 = (U.q_2) obj2;
                    int internals29 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope26, "$this$TextButton");
                    if ((internals29 & 17) == 16 && composer29.B()) {
                        composer29.P();
                    } else {
                        R.F2_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer29, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                default:
                    // Reached by index 29 and by any unlisted index, so an unexpected index still
                    // draws "Start" rather than failing.
                    A.q0_2 portalRowScope27 = (A.q0_2) obj;
                    U.q_2 composer30 = (U.q_2) obj2;
                    int internals30 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope27, "$this$TextButton");
                    if ((internals30 & 17) == 16 && composer30.B()) {
                        composer30.P();
                    } else {
                        R.F2_2.b("Start", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer30, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
            }
        }
    }

package app.chat;

/**
 * Draws one button label or settings section chosen by kind. Kinds 0 to 28 each have their own
 * case, and every other value falls to default.
 */
public final class ShareButtonContent implements kotlin.jvm.functions.Function3 {
    public final int kind;

    public ShareButtonContent(int kind) {
        this.kind = kind;
    }

    /**
     * scopeArg must match the type cast in the kind's case; a mismatched pair throws
     * ClassCastException before anything is drawn.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Each kind draws the content of one button or settings section.
        switch (this.kind) {
            case 0:
                A.q0_2 OutlinedButton = (A.q0_2) scopeArg;
                U.q_2 composer = (U.q_2) composerArg;
                // Unboxing throws NullPointerException when changedArg is null; this holds for
                // every case.
                int changed = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton, "$this$OutlinedButton");
                // The else branch runs only when masking with 17 leaves 16 (bit 16 set, bit 1
                // clear) and composer.B() returns true. For example, changed 16 can take it, while
                // 17 or 0 always draws. The same test guards every button case below.
                if ((changed & 17) != 16 || !composer.B()) {
                    // 131070 is 2^17 - 2, so bits 1 through 16 are set. Calls that pass a
                    // non-default argument clear the matching bit.
                    R.F2_2.b(w0.c_2.M(2131690322, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.P();
                    break;
                }
            case 1:
                A.q0_2 OutlinedButton2 = (A.q0_2) scopeArg;
                U.q_2 composer2 = (U.q_2) composerArg;
                int changed2 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton2, "$this$OutlinedButton");
                if ((changed2 & 17) != 16 || !composer2.B()) {
                    // Literal labels pass 6 where resource labels pass 0 in the same position.
                    R.F2_2.b("Copy link", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                    break;
                } else {
                    composer2.P();
                    break;
                }
            case 2:
                A.q0_2 OutlinedButton3 = (A.q0_2) scopeArg;
                U.q_2 composer3 = (U.q_2) composerArg;
                int changed3 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton3, "$this$OutlinedButton");
                if ((changed3 & 17) != 16 || !composer3.B()) {
                    R.F2_2.b("Share link", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                    break;
                } else {
                    composer3.P();
                    break;
                }
            case 3:
                A.q0_2 TextButton = (A.q0_2) scopeArg;
                U.q_2 composer4 = (U.q_2) composerArg;
                int changed4 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
                if ((changed4 & 17) != 16 || !composer4.B()) {
                    // This is the only call passing S0.k_2.g as the sixth argument. Its mask
                    // 131038 is 131070 with bit 32 cleared.
                    R.F2_2.b(w0.c_2.M(2131690301, composer4), null, 0L, 0L, null, S0.k_2.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 196608, 0, 131038);
                    break;
                } else {
                    composer4.P();
                    break;
                }
            case 4:
                A.q0_2 TextButton2 = (A.q0_2) scopeArg;
                U.q_2 composer5 = (U.q_2) composerArg;
                int changed5 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton2, "$this$TextButton");
                if ((changed5 & 17) != 16 || !composer5.B()) {
                    // It differs from cases 6 and 21, which share this resource id, only by the
                    // third argument, taken from composer.k(R.c0_2.a).s. The mask 131066 is 131070
                    // with bit 4 cleared to match.
                    R.F2_2.b(w0.c_2.M(2131689790, composer5), null, ((R.a0_2) composer5.k(R.c0_2.a)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131066);
                    break;
                } else {
                    composer5.P();
                    break;
                }
            case 5:
                A.q0_2 TextButton3 = (A.q0_2) scopeArg;
                U.q_2 composer6 = (U.q_2) composerArg;
                int changed6 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton3, "$this$TextButton");
                if ((changed6 & 17) != 16 || !composer6.B()) {
                    R.F2_2.b(w0.c_2.M(2131690187, composer6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    break;
                } else {
                    composer6.P();
                    break;
                }
            case 6:
                A.q0_2 TextButton4 = (A.q0_2) scopeArg;
                U.q_2 composer7 = (U.q_2) composerArg;
                int changed7 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton4, "$this$TextButton");
                if ((changed7 & 17) != 16 || !composer7.B()) {
                    // Same text and arguments as case 21.
                    R.F2_2.b(w0.c_2.M(2131689790, composer7), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                    break;
                } else {
                    composer7.P();
                    break;
                }
            case 7:
                A.q0_2 TextButton5 = (A.q0_2) scopeArg;
                U.q_2 composer8 = (U.q_2) composerArg;
                int changed8 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton5, "$this$TextButton");
                if ((changed8 & 17) != 16 || !composer8.B()) {
                    R.F2_2.b(w0.c_2.M(2131689780, composer8), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                    break;
                } else {
                    composer8.P();
                    break;
                }
            case 8:
                A.q0_2 TextButton6 = (A.q0_2) scopeArg;
                U.q_2 composer9 = (U.q_2) composerArg;
                int changed9 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton6, "$this$TextButton");
                if ((changed9 & 17) != 16 || !composer9.B()) {
                    R.F2_2.b("Close", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                    break;
                } else {
                    composer9.P();
                    break;
                }
            case 9:
                A.q0_2 TextButton7 = (A.q0_2) scopeArg;
                U.q_2 composer10 = (U.q_2) composerArg;
                int changed10 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton7, "$this$TextButton");
                if ((changed10 & 17) != 16 || !composer10.B()) {
                    // Same label as case 11; cases 10 and 13 likewise both draw Cancel.
                    R.F2_2.b("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                    break;
                } else {
                    composer10.P();
                    break;
                }
            case 10:
                A.q0_2 TextButton8 = (A.q0_2) scopeArg;
                U.q_2 composer11 = (U.q_2) composerArg;
                int changed11 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton8, "$this$TextButton");
                if ((changed11 & 17) != 16 || !composer11.B()) {
                    R.F2_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 6, 0, 131070);
                    break;
                } else {
                    composer11.P();
                    break;
                }
            case 11:
                A.q0_2 TextButton9 = (A.q0_2) scopeArg;
                U.q_2 composer12 = (U.q_2) composerArg;
                int changed12 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton9, "$this$TextButton");
                if ((changed12 & 17) != 16 || !composer12.B()) {
                    R.F2_2.b("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                    break;
                } else {
                    composer12.P();
                    break;
                }
            case 12:
                A.q0_2 TextButton10 = (A.q0_2) scopeArg;
                U.q_2 composer13 = (U.q_2) composerArg;
                int changed13 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton10, "$this$TextButton");
                if ((changed13 & 17) != 16 || !composer13.B()) {
                    R.F2_2.b("Send", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                    break;
                } else {
                    composer13.P();
                    break;
                }
            case 13:
                A.q0_2 TextButton11 = (A.q0_2) scopeArg;
                U.q_2 composer14 = (U.q_2) composerArg;
                int changed14 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton11, "$this$TextButton");
                if ((changed14 & 17) != 16 || !composer14.B()) {
                    R.F2_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131070);
                    break;
                } else {
                    composer14.P();
                    break;
                }
            case 14:
                A.B_2 SettingsSection = (A.B_2) scopeArg;
                U.q_2 composer15 = (U.q_2) composerArg;
                int changed15 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection, "$this$SettingsSection");
                // If neither bit 2 nor bit 4 is set, they are filled from
                // composer.f(SettingsSection): 4 when it returns true, else 2. For example,
                // changed 0 becomes 2 or 4.
                if ((changed15 & 6) == 0) {
                    changed15 |= composer15.f(SettingsSection) ? 4 : 2;
                }
                // This test masks with 19 against 18, so bit 2 must also be set for the else
                // branch. Changed 2 always draws, while 18 can take the else branch.
                if ((changed15 & 19) != 18 || !composer15.B()) {
                    // Only bits 2, 4 and 8 are passed on; for example, 22 & 14 gives 6.
                    CallPanels.AppLockSection(SettingsSection, composer15, changed15 & 14);
                    break;
                } else {
                    composer15.P();
                    break;
                }
            case 15:
                A.q0_2 Button = (A.q0_2) scopeArg;
                U.q_2 composer16 = (U.q_2) composerArg;
                int changed16 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button, "$this$Button");
                if ((changed16 & 17) != 16 || !composer16.B()) {
                    // Unlike the other button cases, this draws through R.w1_2.a with
                    // ButtonStyle.primary and a Sizes.medium modifier instead of R.F2_2.b.
                    R.w1_2.a(ButtonStyle.primary, w0.c_2.M(2131689796, composer16), androidx.compose.foundation.layout.c_2.m(g0.n_2.a, Sizes.medium), 0L, composer16, 0, 8);
                    break;
                } else {
                    composer16.P();
                    break;
                }
            case 16:
                A.B_2 SettingsSection2 = (A.B_2) scopeArg;
                U.q_2 composer17 = (U.q_2) composerArg;
                int changed17 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection2, "$this$SettingsSection");
                if ((changed17 & 6) == 0) {
                    changed17 |= composer17.f(SettingsSection2) ? 4 : 2;
                }
                if ((changed17 & 19) != 18 || !composer17.B()) {
                    // Same flag handling as case 14, drawing ScreenComposables.AreaSection.
                    ScreenComposables.AreaSection(SettingsSection2, composer17, changed17 & 14);
                    break;
                } else {
                    composer17.P();
                    break;
                }
            case 17:
                A.q0_2 TextButton12 = (A.q0_2) scopeArg;
                U.q_2 composer18 = (U.q_2) composerArg;
                int changed18 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton12, "$this$TextButton");
                if ((changed18 & 17) != 16 || !composer18.B()) {
                    R.F2_2.b(w0.c_2.M(2131689794, composer18), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 0, 0, 131070);
                    break;
                } else {
                    composer18.P();
                    break;
                }
            case 18:
                A.B_2 SettingsSection3 = (A.B_2) scopeArg;
                U.q_2 composer19 = (U.q_2) composerArg;
                int changed19 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection3, "$this$SettingsSection");
                if ((changed19 & 6) == 0) {
                    changed19 |= composer19.f(SettingsSection3) ? 4 : 2;
                }
                if ((changed19 & 19) != 18 || !composer19.B()) {
                    // Same flag handling as case 14, drawing CallPanels.showMediaSettings.
                    CallPanels.showMediaSettings(SettingsSection3, composer19, changed19 & 14);
                    break;
                } else {
                    composer19.P();
                    break;
                }
            case 19:
                A.q0_2 TextButton13 = (A.q0_2) scopeArg;
                U.q_2 composer20 = (U.q_2) composerArg;
                int changed20 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton13, "$this$TextButton");
                if ((changed20 & 17) != 16 || !composer20.B()) {
                    R.F2_2.b(w0.c_2.M(2131689710, composer20), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 131070);
                    break;
                } else {
                    composer20.P();
                    break;
                }
            case 20:
                A.q0_2 Button2 = (A.q0_2) scopeArg;
                U.q_2 composer21 = (U.q_2) composerArg;
                int changed21 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button2, "$this$Button");
                if ((changed21 & 17) != 16 || !composer21.B()) {
                    R.F2_2.b(w0.c_2.M(2131689551, composer21), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 131070);
                    break;
                } else {
                    composer21.P();
                    break;
                }
            case 21:
                A.q0_2 TextButton14 = (A.q0_2) scopeArg;
                U.q_2 composer22 = (U.q_2) composerArg;
                int changed22 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton14, "$this$TextButton");
                if ((changed22 & 17) != 16 || !composer22.B()) {
                    R.F2_2.b(w0.c_2.M(2131689790, composer22), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 131070);
                    break;
                } else {
                    composer22.P();
                    break;
                }
            case 22:
                A.q0_2 Button3 = (A.q0_2) scopeArg;
                U.q_2 composer23 = (U.q_2) composerArg;
                int changed23 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button3, "$this$Button");
                if ((changed23 & 17) != 16 || !composer23.B()) {
                    R.F2_2.b(w0.c_2.M(2131689776, composer23), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 0, 0, 131070);
                    break;
                } else {
                    composer23.P();
                    break;
                }
            case 23:
                A.q0_2 TextButton15 = (A.q0_2) scopeArg;
                U.q_2 composer24 = (U.q_2) composerArg;
                int changed24 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton15, "$this$TextButton");
                if ((changed24 & 17) != 16 || !composer24.B()) {
                    R.F2_2.b(w0.c_2.M(2131689784, composer24), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 131070);
                    break;
                } else {
                    composer24.P();
                    break;
                }
            case 24:
                A.q0_2 TextButton16 = (A.q0_2) scopeArg;
                U.q_2 composer25 = (U.q_2) composerArg;
                int changed25 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton16, "$this$TextButton");
                if ((changed25 & 17) != 16 || !composer25.B()) {
                    // The third argument comes from composer.k(R.c0_2.a).w, hence 131066 rather
                    // than 131070; case 28 follows the same pattern.
                    R.F2_2.b(w0.c_2.M(2131689549, composer25), null, ((R.a0_2) composer25.k(R.c0_2.a)).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 131066);
                    break;
                } else {
                    composer25.P();
                    break;
                }
            case 25:
                A.B_2 SettingsSection4 = (A.B_2) scopeArg;
                U.q_2 composer26 = (U.q_2) composerArg;
                int changed26 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection4, "$this$SettingsSection");
                if ((changed26 & 6) == 0) {
                    changed26 |= composer26.f(SettingsSection4) ? 4 : 2;
                }
                if ((changed26 & 19) != 18 || !composer26.B()) {
                    // Same flag handling as case 14, drawing CallPanels.DonateBanner.
                    CallPanels.DonateBanner(SettingsSection4, composer26, changed26 & 14);
                    break;
                } else {
                    composer26.P();
                    break;
                }
            case 26:
                A.q0_2 Button4 = (A.q0_2) scopeArg;
                U.q_2 composer27 = (U.q_2) composerArg;
                int changed27 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button4, "$this$Button");
                if ((changed27 & 17) != 16 || !composer27.B()) {
                    R.F2_2.b(w0.c_2.M(2131689512, composer27), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 0, 0, 131070);
                    break;
                } else {
                    composer27.P();
                    break;
                }
            case 27:
                A.q0_2 OutlinedButton4 = (A.q0_2) scopeArg;
                U.q_2 composer28 = (U.q_2) composerArg;
                int changed28 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton4, "$this$OutlinedButton");
                if ((changed28 & 17) != 16 || !composer28.B()) {
                    R.F2_2.b(w0.c_2.M(2131689703, composer28), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 131070);
                    break;
                } else {
                    composer28.P();
                    break;
                }
            case 28:
                A.q0_2 OutlinedButton5 = (A.q0_2) scopeArg;
                U.q_2 composer29 = (U.q_2) composerArg;
                int changed29 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton5, "$this$OutlinedButton");
                if ((changed29 & 17) != 16 || !composer29.B()) {
                    R.F2_2.b(w0.c_2.M(2131689702, composer29), null, ((R.a0_2) composer29.k(R.c0_2.a)).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer29, 0, 0, 131066);
                    break;
                } else {
                    composer29.P();
                    break;
                }
            default:
                // Kind 29 and any unlisted value, negatives included, arrive here and need an
                // A.B_2 scope.
                A.B_2 SettingsSection5 = (A.B_2) scopeArg;
                U.q_2 composer30 = (U.q_2) composerArg;
                int changed30 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection5, "$this$SettingsSection");
                if ((changed30 & 6) == 0) {
                    changed30 |= composer30.f(SettingsSection5) ? 4 : 2;
                }
                if ((changed30 & 19) != 18 || !composer30.B()) {
                    ScreenComposables.settingsScreen(SettingsSection5, composer30, changed30 & 14);
                    break;
                } else {
                    composer30.P();
                    break;
                }
        }
        // Every kind returns kotlin.Unit.INSTANCE, whether it drew or took the else branch.
        return kotlin.Unit.INSTANCE;
    }
}

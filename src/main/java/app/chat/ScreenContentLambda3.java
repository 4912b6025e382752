package app.chat;

/**
 * Holds one state and a variant number. g runs one of the bodies below by variant. Values 0 to 18
 * pick a case, and any other value, including a negative one, runs the default body.
 */
public final class ScreenContentLambda3 implements kotlin.jvm.functions.Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * Shared by every variant. Each case either reads its value or hands this same object to the
     * handler it builds.
     */
    public final U.Y_2 state;

    public ScreenContentLambda3(U.Y_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g0.n_2 modifierCompanion = g0.n_2.a;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        U.S_2 empty = U.m_2.a;
        U.Y_2 state = this.state;
        switch (this.variant) {
            case 0:
                U.q_2 composer = (U.q_2) obj;
                // This same test opens every case, and only the low two bits of obj2 count. For
                // example, 6 & 3 = 2 allows the skip to composer.P() when composer.B() is true,
                // while 7 & 3 = 3 or 4 & 3 = 0 always run the body.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // The EventState is built only when the slot holds the empty marker, then
                    // stored with f0. Later calls reuse that same instance instead of allocating
                    // one per call. Because only the empty marker is checked, a different state
                    // would not replace it.
                    Object remembered3 = composer.K();
                    if (remembered3 == empty) {
                        remembered3 = new EventState(state, 1);
                        composer.f0(remembered3);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered3, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel1, composer, 805306374, 510);
                }
                return unit;
            case 1:
                U.q_2 composer2 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    A.b_2 layoutBuilder = A.j_2.a;
                    float spacing = FormDimens.itemSpacing;
                    A.A_2 measurePolicy = A.y_2.a(new A.g_2(spacing), g0.b_2.p, composer2, 0);
                    int compoundKeyHash = composer2.P;
                    U.i0_2 ambients = composer2.m();
                    g0.q_2 modifier = g0.a_2.d(composer2, modifierCompanion);
                    E0.k_2.a_3.getClass();
                    E0.i_2 factory = E0.j_2.b;
                    // Z() here is matched by composer2.p(true) at the end of this branch. Keep the
                    // two paired when adding, removing or moving the content between them.
                    composer2.Z();
                    // composer2.O picks between l(factory) and i0(). The T calls after this run on
                    // both paths.
                    if (composer2.O) {
                        composer2.l(factory);
                    } else {
                        composer2.i0();
                    }
                    U.d_2.T(composer2, measurePolicy, E0.j_2.f);
                    U.d_2.T(composer2, ambients, E0.j_2.e);
                    E0.h_2 nodeSetter = E0.j_2.g;
                    // c.b_2.o runs when O is set or the stored value no longer equals
                    // compoundKeyHash. For example, a stored 41 against a current 42 triggers it,
                    // while an equal value skips the call.
                    if (composer2.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer2.K(), Integer.valueOf(compoundKeyHash))) {
                        c.b_2.o(compoundKeyHash, composer2, compoundKeyHash, nodeSetter);
                    }
                    U.d_2.T(composer2, modifier, E0.j_2.d);
                    U.M0_2 typographyLocal = R.l3.a;
                    R.F2_2.b("The instruction is stored for that device and it erases what it holds the next time it connects. If it never connects, switched off, or offline, nothing happens to it. This stops things getting worse; it is not proof that the messages are gone.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((R.k3) composer2.k(typographyLocal)).l, composer2, 6, 0, 65534);
                    // Unlike the text above, which is a literal string, this label is looked up by
                    // resource id.
                    String label = w0.c_2.M(2131689597, composer2);
                    N0.I_2 textStyle = ((R.k3) composer2.k(typographyLocal)).l;
                    R.F2_2.b(label, null, ColorValues.secondaryTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer2, 0, 0, 65530);
                    String value = (String) state.getValue();
                    T0.s_2 options = new T0.s_2();
                    g0.q_2 modifier2 = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), "erase-passphrase");
                    // This setter is created once, on the empty marker. Unlike in case 2, it is
                    // not rebuilt when composer2.f(state) reports a change.
                    Object remembered4 = composer2.K();
                    if (remembered4 == empty) {
                        remembered4 = new TextInputSetter(state, 11);
                        composer2.f0(remembered4);
                    }
                    R.S1_2.b(value, (kotlin.jvm.functions.Function1) remembered4, modifier2, false, false, null, ComposableSingletons95.erasePassphraseLabel, null, null, null, null, null, null, false, options, null, null, true, 0, 0, null, null, null, composer2, 1573296, 12582912, 0, 8241080);
                    composer2.p(true);
                }
                return unit;
            case 2:
                U.q_2 composer4 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.P();
                } else {
                    A.A_2 measurePolicy2 = A.y_2.a(A.j_2.c, g0.b_2.p, composer4, 0);
                    int compoundKeyHash2 = composer4.P;
                    U.i0_2 ambients2 = composer4.m();
                    g0.q_2 modifier3 = g0.a_2.d(composer4, modifierCompanion);
                    E0.k_2.a_3.getClass();
                    E0.i_2 factory2 = E0.j_2.b;
                    composer4.Z();
                    if (composer4.O) {
                        composer4.l(factory2);
                    } else {
                        composer4.i0();
                    }
                    U.d_2.T(composer4, measurePolicy2, E0.j_2.f);
                    U.d_2.T(composer4, ambients2, E0.j_2.e);
                    E0.h_2 nodeSetter2 = E0.j_2.g;
                    if (composer4.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer4.K(), Integer.valueOf(compoundKeyHash2))) {
                        c.b_2.o(compoundKeyHash2, composer4, compoundKeyHash2, nodeSetter2);
                    }
                    U.d_2.T(composer4, modifier3, E0.j_2.d);
                    String value2 = (String) state.getValue();
                    // When f reports that state changed, a fresh TextInputSetter replaces the
                    // cached one even though the slot is not empty.
                    boolean changed = composer4.f(state);
                    Object remembered5 = composer4.K();
                    if (changed || remembered5 == empty) {
                        remembered5 = new TextInputSetter(state, 10);
                        composer4.f0(remembered5);
                    }
                    g0.q_2 modifier4 = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), "edit-field");
                    R.S1_2.b(value2, (kotlin.jvm.functions.Function1) remembered5, modifier4, false, false, null, null, null, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer4, 384, 12582912, 0, 8257528);
                    // Puts FormDimens.fieldSpacing between the field and the hint below it.
                    A.c_2.b(composer4, androidx.compose.foundation.layout.c_2.e(modifierCompanion, FormDimens.fieldSpacing));
                    String hint = w0.c_2.M(2131689592, composer4);
                    // The hint is set to size 12, while the default body's heading uses 13.
                    long fontSize = N2.k_2.w(12);
                    R.F2_2.b(hint, null, ColorValues.secondaryTextColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 3072, 0, 131058);
                    // Pairs with composer4.Z() above, as in case 1.
                    composer4.p(true);
                }
                return unit;
            case 3:
                U.q_2 composer6 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.P();
                } else {
                    // Cases 3, 7, 8, 14 and 16 check f(state) and rebuild their handler on a
                    // change. The other button cases keep the first handler they built.
                    boolean changed2 = composer6.f(state);
                    Object remembered6 = composer6.K();
                    if (changed2 || remembered6 == empty) {
                        remembered6 = new EventState(state, 27);
                        composer6.f0(remembered6);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered6, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel2, composer6, 805306368, 510);
                }
                return unit;
            case 4:
                U.q_2 composer7 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer7.B()) {
                    composer7.P();
                } else {
                    Object remembered7 = composer7.K();
                    if (remembered7 == empty) {
                        remembered7 = new ResetStateAction(state, 6);
                        composer7.f0(remembered7);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered7, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel3, composer7, 805306374, 510);
                }
                return unit;
            case 5:
                U.q_2 composer8 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer8.B()) {
                    composer8.P();
                } else {
                    Object remembered8 = composer8.K();
                    if (remembered8 == empty) {
                        remembered8 = new ResetStateAction(state, 5);
                        composer8.f0(remembered8);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered8, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel4, composer8, 805306374, 510);
                }
                return unit;
            case 6:
                U.q_2 composer9 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer9.B()) {
                    composer9.P();
                } else {
                    String value3 = (String) state.getValue();
                    // Unlike the other fields, this one gets no c_2.c(..., 1.0f) wrapper before
                    // the tag.
                    g0.q_2 modifier5 = androidx.compose.ui.platform.a_2.a(modifierCompanion, "files-area-rename");
                    boolean changed3 = composer9.f(state);
                    Object remembered9 = composer9.K();
                    if (changed3 || remembered9 == empty) {
                        remembered9 = new TextInputSetter(state, 21);
                        composer9.f0(remembered9);
                    }
                    R.S1_2.b(value3, (kotlin.jvm.functions.Function1) remembered9, modifier5, false, false, null, null, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer9, 384, 12582912, 0, 8257528);
                }
                return unit;
            case 7:
                U.q_2 composer11 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer11.B()) {
                    composer11.P();
                } else {
                    boolean changed4 = composer11.f(state);
                    Object remembered10 = composer11.K();
                    if (changed4 || remembered10 == empty) {
                        remembered10 = new ResetStateAction(state, 19);
                        composer11.f0(remembered10);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered10, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel5, composer11, 805306368, 510);
                }
                return unit;
            case 8:
                U.q_2 composer12 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer12.B()) {
                    composer12.P();
                } else {
                    boolean changed5 = composer12.f(state);
                    Object remembered11 = composer12.K();
                    if (changed5 || remembered11 == empty) {
                        remembered11 = new ResetStateAction(state, 18);
                        composer12.f0(remembered11);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered11, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel6, composer12, 805306368, 510);
                }
                return unit;
            case 9:
                U.q_2 composer13 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer13.B()) {
                    composer13.P();
                } else {
                    // Unlike the other button cases, this one goes through
                    // ScreenComposables3.ActionButton with a label looked up by resource id.
                    String cancel_4 = w0.c_2.M(2131690118, composer13);
                    Object remembered12 = composer13.K();
                    if (remembered12 == empty) {
                        // The FlagSetter is built once on the empty marker and is never rebuilt
                        // for a changed state.
                        remembered12 = new FlagSetter(state, 0);
                        composer13.f0(remembered12);
                    }
                    ScreenComposables3.ActionButton(cancel_4, false, (kotlin.jvm.functions.Function0) remembered12, null, "start-fresh-cancel", null, composer13, 25008, 40);
                }
                return unit;
            case 10:
                U.q_2 composer14 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer14.B()) {
                    composer14.P();
                } else {
                    Object remembered13 = composer14.K();
                    if (remembered13 == empty) {
                        remembered13 = new FlagSetter(state, 6);
                        composer14.f0(remembered13);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered13, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel7, composer14, 805306374, 510);
                }
                return unit;
            case 11:
                U.q_2 composer15 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer15.B()) {
                    composer15.P();
                } else {
                    Object remembered14 = composer15.K();
                    if (remembered14 == empty) {
                        remembered14 = new FlagSetter(state, 12);
                        composer15.f0(remembered14);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered14, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel8, composer15, 805306374, 510);
                }
                return unit;
            case 12:
                U.q_2 composer16 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer16.B()) {
                    composer16.P();
                } else {
                    Object remembered15 = composer16.K();
                    if (remembered15 == empty) {
                        remembered15 = new FlagSetter(state, 13);
                        composer16.f0(remembered15);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered15, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel9, composer16, 805306374, 510);
                }
                return unit;
            case 13:
                U.q_2 composer17 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer17.B()) {
                    composer17.P();
                } else {
                    Object remembered16 = composer17.K();
                    if (remembered16 == empty) {
                        remembered16 = new FlagSetter(state, 15);
                        composer17.f0(remembered16);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered16, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel10, composer17, 805306374, 510);
                }
                return unit;
            case 14:
                U.q_2 composer18 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer18.B()) {
                    composer18.P();
                } else {
                    boolean changed6 = composer18.f(state);
                    Object remembered17 = composer18.K();
                    if (changed6 || remembered17 == empty) {
                        remembered17 = new FlagSetter(state, 25);
                        composer18.f0(remembered17);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered17, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel11, composer18, 805306368, 510);
                }
                return unit;
            case 15:
                U.q_2 composer19 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer19.B()) {
                    composer19.P();
                } else {
                    String value4 = (String) state.getValue();
                    g0.q_2 modifier6 = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), "story-text-field");
                    Object remembered18 = composer19.K();
                    if (remembered18 == empty) {
                        // Built once on the empty marker. A later change reported for state does
                        // not replace this handler.
                        remembered18 = new TextChangeHandler(state, 25);
                        composer19.f0(remembered18);
                    }
                    R.S1_2.b(value4, (kotlin.jvm.functions.Function1) remembered18, modifier6, false, false, null, null, ComposableSingletons95.storyTextPlaceholder, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer19, 12583344, 0, 0, 8388472);
                }
                return unit;
            case 16:
                U.q_2 composer21 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer21.B()) {
                    composer21.P();
                } else {
                    boolean changed7 = composer21.f(state);
                    Object remembered19 = composer21.K();
                    if (changed7 || remembered19 == empty) {
                        remembered19 = new FlagSetter(state, 24);
                        composer21.f0(remembered19);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered19, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel12, composer21, 805306368, 510);
                }
                return unit;
            case 17:
                U.q_2 composer22 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer22.B()) {
                    composer22.P();
                } else {
                    Object remembered20 = composer22.K();
                    if (remembered20 == empty) {
                        remembered20 = new FlagSetter(state, 18);
                        composer22.f0(remembered20);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered20, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel13, composer22, 805306374, 510);
                }
                return unit;
            case 18:
                U.q_2 composer23 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer23.B()) {
                    composer23.P();
                } else {
                    Object remembered21 = composer23.K();
                    if (remembered21 == empty) {
                        remembered21 = new FlagSetter(state, 19);
                        composer23.f0(remembered21);
                    }
                    R.c2_2.g((kotlin.jvm.functions.Function0) remembered21, null, false, null, null, null, null, null, null, ComposableSingletons95.buttonLabel14, composer23, 805306374, 510);
                }
                return unit;
            // Reached for variant 19 and above and for any negative variant.
            default:
                U.q_2 composer24 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer24.B()) {
                    composer24.P();
                } else {
                    // The layout steps here follow the same order as case 2, and p(true) at the
                    // end closes what Z() opens.
                    A.A_2 measurePolicy3 = A.y_2.a(A.j_2.c, g0.b_2.p, composer24, 0);
                    int compoundKeyHash3 = composer24.P;
                    U.i0_2 ambients3 = composer24.m();
                    g0.q_2 modifier7 = g0.a_2.d(composer24, modifierCompanion);
                    E0.k_2.a_3.getClass();
                    E0.i_2 factory3 = E0.j_2.b;
                    composer24.Z();
                    if (composer24.O) {
                        composer24.l(factory3);
                    } else {
                        composer24.i0();
                    }
                    U.d_2.T(composer24, measurePolicy3, E0.j_2.f);
                    U.d_2.T(composer24, ambients3, E0.j_2.e);
                    E0.h_2 nodeSetter3 = E0.j_2.g;
                    if (composer24.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer24.K(), Integer.valueOf(compoundKeyHash3))) {
                        c.b_2.o(compoundKeyHash3, composer24, compoundKeyHash3, nodeSetter3);
                    }
                    U.d_2.T(composer24, modifier7, E0.j_2.d);
                    R.F2_2.b(w0.c_2.M(2131690386, composer24), null, 0L, N2.k_2.w(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 3072, 0, 131062);
                    A.c_2.b(composer24, androidx.compose.foundation.layout.c_2.e(modifierCompanion, FormDimens.itemSpacing));
                    String value5 = (String) state.getValue();
                    g0.q_2 modifier8 = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), "story-reply-field");
                    Object remembered22 = composer24.K();
                    if (remembered22 == empty) {
                        // Like case 15, this TextChangeHandler is created once and then reused.
                        remembered22 = new TextChangeHandler(state, 21);
                        composer24.f0(remembered22);
                    }
                    R.S1_2.b(value5, (kotlin.jvm.functions.Function1) remembered22, modifier8, false, false, null, null, ComposableSingletons95.storyReplyPlaceholder, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer24, 12583344, 0, 0, 8388472);
                    composer24.p(true);
                }
                return unit;
        }
    }
}

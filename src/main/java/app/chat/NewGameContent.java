package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import tictactoe.GameType;

/** kind 0: the erase-cancel button; any other kind: the new-game picker body. */
public final class NewGameContent implements Function2 {
    public final int kind;
    public final MutableState primaryState;
    public final MutableState secondaryState;

    public NewGameContent(int kind, MutableState primaryState, MutableState secondaryState) {
        this.kind = kind;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    /**
     * o1 is the composer and o2 an Integer flag word. Both kinds return Unit, and any kind other
     * than 0 draws the picker.
     */
    @Override
    public final Object invoke(Object o1, Object o2) {
        Unit unit = Unit.INSTANCE;
        MutableState secondaryState = this.secondaryState;
        MutableState primaryState = this.primaryState;
        U.S_2 empty = U.m_2.a;
        switch (this.kind) {
            case 0:
                {
                    U.q_2 composer = (U.q_2) o1;
                    // Only the low two bits of the flags are tested. When they equal 2 and
                    // composer.B() holds, only composer.P() runs; any other value draws the
                    // button.
                    if ((((Integer) o2).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        String label = w0.c_2.M(2131689780, composer);
                        Object onClick = composer.K();
                        // A PairAction over primaryState and secondaryState is made only when the
                        // value read back is the empty marker, so later passes reuse the one
                        // passed to composer.f0.
                        if (onClick == empty) {
                            onClick = new PairAction(0, primaryState, secondaryState);
                            composer.f0(onClick);
                        }
                        ScreenComposables.ChoiceButton(label, false, (Function0) onClick, null, "erase-cancel", null,
                                composer, 25008, 40);
                    }
                    return unit;
                }
            default:
                {
                    U.q_2 composer = (U.q_2) o1;
                    if ((((Integer) o2).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        g0.n_2 modifierCompanion = g0.n_2.a;
                        g0.q_2 columnModifier = androidx.compose.ui.platform.a_2.a(modifierCompanion, "new-game");
                        float spacing = Dimens.spacing;
                        // Children of the column are spaced by Dimens.spacing, the same value the
                        // footer row uses.
                        A.A_2 columnPolicy = A.y_2.a(new A.g_2(spacing), g0.b_2.p, composer, 0);
                        int keyHash = composer.P;
                        U.i0_2 localMap = composer.m();
                        g0.q_2 materialized = g0.a_2.d(composer, columnModifier);
                        E0.i_2 constructor = E0.j_2.b;
                        // Every node opened with composer.Z() in this body is closed by a later
                        // composer.p(true): each game row at the end of its iteration, the footer
                        // before the hint, and this column last.
                        composer.Z();
                        if (composer.O) {
                            composer.l(constructor);
                        } else {
                            composer.i0();
                        }
                        U.d_2.T(composer, columnPolicy, E0.j_2.f);
                        U.d_2.T(composer, localMap, E0.j_2.e);
                        E0.h_2 setKeyHash = E0.j_2.g;
                        // The key hash is written only for a new node or when the value read back
                        // differs from keyHash. Each row and the footer repeat the same check with
                        // their own hash.
                        if (composer.O || !Intrinsics.areEqual(composer.K(), keyHash)) {
                            c.b_2.o(keyHash, composer, keyHash, setKeyHash);
                        }
                        U.d_2.T(composer, materialized, E0.j_2.d);
                        // composer.p(false) right after the loop follows this call, so the rows
                        // sit between the two.
                        composer.V(2008847552);
                        // One selectable row per game type.
                        for (GameType type : (Iterable<GameType>) GameType.ENTRIES) {
                            g0.h_2 centerVertically = g0.b_2.n;
                            g0.q_2 rowBase = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0F);
                            // The row handler is rebuilt when composer.d(type.ordinal()) returns
                            // true or nothing was stored yet, which keeps each row's handler bound
                            // to its own type.
                            boolean typeChanged = composer.d(type.ordinal());
                            Object onRowClick = composer.K();
                            if (typeChanged || onRowClick == empty) {
                                // Kind 0 is used for the whole-row click and kind 1 for the radio
                                // button. Both carry the same type and primaryState.
                                onRowClick = new GameTypeAction(type, primaryState, 0);
                                composer.f0(onRowClick);
                            }
                            g0.q_2 rowModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(
                                    rowBase, false, null, (Function0) onRowClick, 7), "new-game-".concat(type.tag));
                            A.p0_2 rowPolicy = A.n0_2.b(A.j_2.a, centerVertically, composer, 48);
                            int rowKeyHash = composer.P;
                            U.i0_2 rowLocalMap = composer.m();
                            g0.q_2 rowMaterialized = g0.a_2.d(composer, rowModifier);
                            E0.i_2 rowConstructor = E0.j_2.b;
                            composer.Z();
                            if (composer.O) {
                                composer.l(rowConstructor);
                            } else {
                                composer.i0();
                            }
                            U.d_2.T(composer, rowPolicy, E0.j_2.f);
                            U.d_2.T(composer, rowLocalMap, E0.j_2.e);
                            E0.h_2 rowSetKeyHash = E0.j_2.g;
                            if (composer.O || !Intrinsics.areEqual(composer.K(), rowKeyHash)) {
                                c.b_2.o(rowKeyHash, composer, rowKeyHash, rowSetKeyHash);
                            }
                            U.d_2.T(composer, rowMaterialized, E0.j_2.d);
                            // Identity comparison is enough because GameType values are enum
                            // constants. At most one row is selected, and none while primaryState
                            // holds another value.
                            boolean selected = (GameType) primaryState.getValue() == type;
                            boolean radioTypeChanged = composer.d(type.ordinal());
                            Object onRadioClick = composer.K();
                            if (radioTypeChanged || onRadioClick == empty) {
                                onRadioClick = new GameTypeAction(type, primaryState, 1);
                                composer.f0(onRadioClick);
                            }
                            R.a2_2.a(selected, (Function0) onRadioClick, null, false, null, null, composer, 0, 60);
                            R.F2_2.b(GameLabels.label(type), null, 0L, N2.k_2.w(15), null, null, null, 0L, null, null,
                                    0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                            composer.p(true);
                        }
                        composer.p(false);
                        float footerSpacing = Dimens.spacing;
                        A.g_2 footerArrangement = new A.g_2(footerSpacing);
                        g0.q_2 footerBase = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0F,
                                Dimens.sectionPadding, 0.0F, 0.0F, 13);
                        A.p0_2 footerPolicy = A.n0_2.b(footerArrangement, g0.b_2.m, composer, 0);
                        int footerKeyHash = composer.P;
                        U.i0_2 footerLocalMap = composer.m();
                        g0.q_2 footerMaterialized = g0.a_2.d(composer, footerBase);
                        E0.i_2 footerConstructor = E0.j_2.b;
                        composer.Z();
                        if (composer.O) {
                            composer.l(footerConstructor);
                        } else {
                            composer.i0();
                        }
                        U.d_2.T(composer, footerPolicy, E0.j_2.f);
                        U.d_2.T(composer, footerLocalMap, E0.j_2.e);
                        E0.h_2 footerSetKeyHash = E0.j_2.g;
                        if (composer.O || !Intrinsics.areEqual(composer.K(), footerKeyHash)) {
                            c.b_2.o(footerKeyHash, composer, footerKeyHash, footerSetKeyHash);
                        }
                        U.d_2.T(composer, footerMaterialized, E0.j_2.d);
                        A.r0_2 rowScope = A.r0_2.a;
                        // goFirst and theyGoFirst are complements of the same boolean, so exactly
                        // one of the two buttons shows as selected.
                        boolean goFirst = (Boolean) secondaryState.getValue();
                        Object onGoFirst = composer.K();
                        if (onGoFirst == empty) {
                            // Kinds 12 and 13 share secondaryState. Each handler is created once,
                            // because neither check depends on the current value.
                            onGoFirst = new StateAction(secondaryState, 12);
                            composer.f0(onGoFirst);
                        }
                        // Both buttons get rowScope.a(true), so they share the footer row's width
                        // the same way.
                        ScreenComposables.ChoiceButton("I go first", goFirst, (Function0) onGoFirst, rowScope.a(true),
                                "new-game-first", null, composer, 24966, 32);
                        boolean theyGoFirst = !(Boolean) secondaryState.getValue();
                        Object onTheyGoFirst = composer.K();
                        if (onTheyGoFirst == empty) {
                            onTheyGoFirst = new StateAction(secondaryState, 13);
                            composer.f0(onTheyGoFirst);
                        }
                        ScreenComposables.ChoiceButton("You go first", theyGoFirst, (Function0) onTheyGoFirst,
                                rowScope.a(true), "new-game-second", null, composer, 24966, 32);
                        composer.p(true);
                        long hintSize = N2.k_2.w(12);
                        R.F2_2.b("Moves travel inside your messages, like everything else here. Their first move accepts the game; they can decline it instead.",
                                null, ((R.a0_2) composer.k(R.c0_2.a)).s, hintSize, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                        composer.p(true);
                    }
                    return unit;
                }
        }
    }
}

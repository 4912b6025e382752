package app.chat;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.ui.platform.TestTagKt;

import common.Outlines;

/** New-card form: to, message and from fields, then the seal switch and, when sealed, the seal day. */
public final class SealedCardContent implements kotlin.jvm.functions.Function2 {
    public final Context context;
    public final U.Y_2 recipientState;
    public final U.Y_2 toState;
    public final U.Y_2 messageState;
    public final U.Y_2 fromState;
    public final U.Y_2 sealedState;
    public final U.Y_2 sealDate;
    public final U.Y_2 sealDayState;

    public SealedCardContent(Context context, U.Y_2 recipientState, U.Y_2 toState, U.Y_2 messageState,
            U.Y_2 fromState, U.Y_2 sealedState, U.Y_2 sealDate, U.Y_2 sealDayState) {
        this.context = context;
        this.recipientState = recipientState;
        this.toState = toState;
        this.messageState = messageState;
        this.fromState = fromState;
        this.sealedState = sealedState;
        this.sealDate = sealDate;
        this.sealDayState = sealDayState;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        U.q_2 composer = (U.q_2) o1;
        // When the low two bits of o2 equal 2 and composer.B() holds, only composer.P() runs and
        // nothing below is emitted.
        if ((((Integer) o2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            g0.n_2 modifier = g0.n_2.a;
            // Test tags such as "new-card" and "card-seal-switch" are strings UI tests can match,
            // so renaming one changes what those lookups find.
            g0.q_2 formModifier = TestTagKt.testTag(a2.D_2.X(modifier, a2.D_2.O(composer)), "new-card");
            A.b_2 topArrangement = A.j_2.a;
            // One gap value drives the column spacing, the button arrangement and the spacer after
            // the switch.
            float gap = Dimens.gap;
            A.A_2 columnPolicy = A.y_2.a(new A.g_2(gap), g0.b_2.p, composer, 0);
            int columnKeyHash = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnModifier = g0.a_2.d(composer, formModifier);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            // This composer.Z() is paired with the composer.p(true) at the end of the method. The
            // row below repeats the same order (policy, locals, key hash, modifier) and closes
            // with its own p(true), so keep the pairs balanced when adding children.
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            E0.h_2 setPolicy = E0.j_2.f;
            U.d_2.T(composer, columnPolicy, setPolicy);
            E0.h_2 setLocals = E0.j_2.e;
            U.d_2.T(composer, columnLocals, setLocals);
            E0.h_2 setKeyHash = E0.j_2.g;
            // The key hash is written only on the composer.O path or when the stored value differs
            // from columnKeyHash.
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), columnKeyHash)) {
                Outlines.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, columnModifier, setModifier);
            A.g_2 buttonArrangement = new A.g_2(gap);
            Context context = this.context;
            boolean contextChanged = composer.h(context);
            Object onRecipient = composer.K();
            U.S_2 empty = U.m_2.a;
            // Only the recipient callback is rebuilt when the context changes. The field and seal
            // callbacks below are created once, when their slot is empty, so they keep writing to
            // the state objects captured on that first pass even if later constructions pass
            // different ones.
            if (contextChanged || onRecipient == empty) {
                onRecipient = new RecipientCallback(context, this.recipientState, 0);
                composer.f0(onRecipient);
            }
            N2.c_2.k(null, null, null, false, buttonArrangement, null, null, false, (kotlin.jvm.functions.Function1) onRecipient, composer, 0,
                    239);
            U.Y_2 toState = this.toState;
            String to = (String) toState.getValue();
            g0.q_2 toModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "card-to-field");
            Object onToChange = composer.K();
            if (onToChange == empty) {
                onToChange = new TextValueSetter(toState, 0);
                composer.f0(onToChange);
            }
            R.S1_2.b(to, (kotlin.jvm.functions.Function1) onToChange, toModifier, false, false, null, CardFieldLabels.toLabel, null, null,
                    null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1573296,
                    12582912, 0, 8257464);
            U.Y_2 messageState = this.messageState;
            String message = (String) messageState.getValue();
            g0.q_2 messageModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "card-msg-field");
            Object onMessageChange = composer.K();
            if (onMessageChange == empty) {
                onMessageChange = new TextValueSetter(messageState, 1);
                composer.f0(onMessageChange);
            }
            R.S1_2.b(message, (kotlin.jvm.functions.Function1) onMessageChange, messageModifier, false, false, null,
                    CardFieldLabels.messageLabel, null, null, null, null, null, null, false, null, null, null, false,
                    0, 3, null, null, null, composer, 1573296, 805306368, 0, 7864248);
            U.Y_2 fromState = this.fromState;
            String from = (String) fromState.getValue();
            g0.q_2 fromModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "card-from-field");
            Object onFromChange = composer.K();
            if (onFromChange == empty) {
                onFromChange = new TextValueSetter(fromState, 2);
                composer.f0(onFromChange);
            }
            R.S1_2.b(from, (kotlin.jvm.functions.Function1) onFromChange, fromModifier, false, false, null, CardFieldLabels.fromLabel, null,
                    null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer,
                    1573296, 12582912, 0, 8257464);
            // Seal row: switch, spacer and label
            g0.h_2 centerVertically = g0.b_2.n;
            A.p0_2 rowPolicy = A.n0_2.b(A.j_2.a, centerVertically, composer, 48);
            int rowKeyHash = composer.P;
            U.i0_2 rowLocals = composer.m();
            g0.q_2 rowModifier = g0.a_2.d(composer, modifier);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, rowPolicy, setPolicy);
            U.d_2.T(composer, rowLocals, setLocals);
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), rowKeyHash)) {
                Outlines.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            U.d_2.T(composer, rowModifier, setModifier);
            A.r0_2 rowScope = A.r0_2.a;
            U.Y_2 sealedState = this.sealedState;
            boolean sealed = (Boolean) sealedState.getValue();
            Object onSealChange = composer.K();
            U.Y_2 sealDate = this.sealDate;
            U.Y_2 sealDayState = this.sealDayState;
            if (onSealChange == empty) {
                onSealChange = new SealToggle(sealedState, sealDate, sealDayState, 0);
                composer.f0(onSealChange);
            }
            SwitchKt.Switch(sealed, (kotlin.jvm.functions.Function1) onSealChange, TestTagKt.testTag(modifier, "card-seal-switch"), null,
                    false, null, null, composer, 432, 120);
            A.c_2.b(composer, SizeKt.width(modifier, gap));
            long labelSize = N2.k_2.w(14);
            g0.q_2 labelModifier = rowScope.a(true);
            R.F2_2.b("Keep it sealed until", labelModifier, 0L, labelSize, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3078, 0, 131060);
            composer.p(true);
            // sealedState is read again here rather than reusing sealed. The day picker and the
            // note appear only while it is true. Each branch passes its own argument to
            // composer.V() and closes with composer.p(false), so both paths leave the same
            // nesting.
            if ((Boolean) sealedState.getValue()) {
                composer.V(-1711652309);
                Object onPickDay = composer.K();
                if (onPickDay == empty) {
                    // The day button's action works on sealDayState, while its label is drawn from
                    // sealDate.
                    onPickDay = new StateAction(sealDayState, 4);
                    composer.f0(onPickDay);
                }
                R.c2_2.g((kotlin.jvm.functions.Function0) onPickDay, TestTagKt.testTag(modifier, "card-seal-day"), false, null, null, null,
                        null, null, null, c0.f_2.b(-582560362, new StateLabel(sealDate, 1), composer), composer,
                        805306422, 508);
                long noteSize = N2.k_2.w(12);
                // The note says the words are delivered at once and the seal is only honoured by
                // the receiving app. Keep it accurate if sealing behaviour changes.
                R.F2_2.b("The words are already on their phone when it arrives. Their app keeps the card closed until that day. It is a courtesy between apps, not a lock.",
                        null, ((R.a0_2) composer.k(R.c0_2.a)).s, noteSize, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3078, 0, 131058);
                composer.p(false);
            } else {
                composer.V(-1711182380);
                composer.p(false);
            }
            composer.p(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}

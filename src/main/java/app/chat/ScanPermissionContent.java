package app.chat;

import androidx.compose.foundation.layout.FillElement;

/**
 * Scan screen content: a full-size box holding either the denial message or the camera view with
 * its message. The cancel button is added in both cases.
 */
public final class ScanPermissionContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onCancel;
    public final String deniedMessage;
    public final boolean granted;
    public final kotlin.jvm.functions.Function1 onResult;
    public final String message;

    public ScanPermissionContent(boolean z, kotlin.jvm.functions.Function1 invoke, String str, kotlin.jvm.functions.Function0 invoke2, String str2) {
        this.granted = z;
        this.onResult = invoke;
        this.message = str;
        this.onCancel = invoke2;
        this.deniedMessage = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        U.q_2 composer = (U.q_2) obj;
        // When the low two bits of the flags equal 2 (for example 6 & 3 = 2) and composer.B() is
        // true, only composer.P() runs and nothing is emitted.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            g0.n_2 modifier = g0.n_2.a;
            FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.b;
            g0.q_2 background = androidx.compose.foundation.a_2.b(fillMaxSize, n0.s_2.b, n0.I_2.a);
            C0.F_2 boxPolicy = A.q_2.e(g0.b_2.d, false);
            int compositeKey = composer.P;
            U.i0_2 localMap = composer.m();
            g0.q_2 boxModifier = g0.a_2.d(composer, background);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            // composer.O chooses between creating a node from nodeFactory and calling
            // composer.i0(). The inner column repeats this same pattern.
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            E0.h_2 setMeasurePolicy = E0.j_2.f;
            U.d_2.T(composer, boxPolicy, setMeasurePolicy);
            E0.h_2 setLocalMap = E0.j_2.e;
            U.d_2.T(composer, localMap, setLocalMap);
            E0.h_2 setCompositeKey = E0.j_2.g;
            // The composite key is written only when composer.O is set or the slot from
            // composer.K() differs from compositeKey.
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), compositeKey)) {
                c.b_2.o(compositeKey, composer, compositeKey, setCompositeKey);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, boxModifier, setModifier);
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            // Denied branch: only deniedMessage is shown, tagged "scan-denied", at size 14, inside
            // a column padded by 24.
            if (!this.granted) {
                composer.V(779723942);
                g0.q_2 columnPadding = androidx.compose.foundation.layout.a_2.i(boxScope.a(modifier, g0.b_2.h), 24);
                A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
                int columnKey = composer.P;
                U.i0_2 columnLocalMap = composer.m();
                g0.q_2 columnModifier = g0.a_2.d(composer, columnPadding);
                composer.Z();
                if (composer.O) {
                    composer.l(nodeFactory);
                } else {
                    composer.i0();
                }
                U.d_2.T(composer, columnPolicy, setMeasurePolicy);
                U.d_2.T(composer, columnLocalMap, setLocalMap);
                if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), columnKey)) {
                    c.b_2.o(columnKey, composer, columnKey, setCompositeKey);
                }
                U.d_2.T(composer, columnModifier, setModifier);
                long color = n0.s_2.c;
                long fontSize = N2.k_2.w(14);
                g0.q_2 deniedTag = androidx.compose.ui.platform.a_2.a(modifier, "scan-denied");
                R.F2_2.b(this.deniedMessage, deniedTag, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3504, 0, 131056);
                // composer.p(true) matches the column's node start and composer.p(false) matches
                // composer.V(779723942); keep both, in this order.
                composer.p(true);
                composer.p(false);
            } else {
                composer.V(780152114);
                kotlin.jvm.functions.Function1 onResult = this.onResult;
                boolean changed = composer.f(onResult);
                Object factory = composer.K();
                U.S_2 empty = U.m_2.a;
                // The view factory is cached until the result callback changes
                if (changed || factory == empty) {
                    factory = new ViewFactoryLambda(2, onResult);
                    composer.f0(factory);
                }
                kotlin.jvm.functions.Function1 viewFactory = (kotlin.jvm.functions.Function1) factory;
                // The update lambda captures nothing from this object, so it is built only when
                // the slot is empty and is never replaced.
                Object update = composer.K();
                if (update == empty) {
                    update = new ViewUpdateLambda(22);
                    composer.f0(update);
                }
                androidx.compose.ui.viewinterop.a_2.b(viewFactory, fillMaxSize, null, (kotlin.jvm.functions.Function1) update, null, composer, 3120, 20);
                long color = n0.s_2.c;
                long fontSize = N2.k_2.w(13);
                // The message is aligned by g0.b_2.k with 48 of bottom padding, so it sits above
                // the camera view's edge.
                g0.q_2 messageModifier = androidx.compose.foundation.layout.a_2.m(boxScope.a(modifier, g0.b_2.k), 0.0F, 0.0F, 0.0F,
                        48, 7);
                String message = this.message;
                R.F2_2.b(message, messageModifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3456, 0, 131056);
                composer.p(false);
            }
            // Emitted after either branch, so it always follows the camera view or column among
            // the box's children. It carries the tag "scan-cancel".
            g0.q_2 cancelModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.m(
                    boxScope.a(modifier, g0.b_2.f), 0.0F, 24, 8, 0.0F, 9), "scan-cancel");
            c0.a_2 cancelContent = ContactScreens.cancelButtonContent;
            R.c2_2.g(this.onCancel, cancelModifier, false, null, null, null, null, null, null, cancelContent, composer, 805306368,
                    508);
            // Closes the outer box node opened above.
            composer.p(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}

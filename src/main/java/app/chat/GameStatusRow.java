package app.chat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.messaging.MarketQuote;
import java.util.ArrayList;

/**
 * Draws one quote row: the name first, then a column with the last value and, when either is
 * present, the change and percent line.
 */
public final class GameStatusRow implements Function3 {
    public final MarketQuote row;
    public final long textWidth;

    public GameStatusRow(MarketQuote row, long textWidth) {
        this.row = row;
        this.textWidth = textWidth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        A.q0_2 PortalRow = (A.q0_2) obj;
        U.q_2 composer = (U.q_2) obj2;
        int intValue = ((Integer) obj3).intValue();
        Intrinsics.checkNotNullParameter(PortalRow, "$this$PortalRow");
        // When the caller left the change bits (mask 6) empty, the composer decides them: 4 if
        // PortalRow changed, 2 if not.
        int changed = (intValue & 6) == 0 ? intValue | (composer.f(PortalRow) ? 4 : 2) : intValue;
        // Skips the whole body only when the flags report nothing changed and the composer allows
        // skipping.
        if ((changed & 19) == 18 && composer.B()) {
            composer.P();
        } else {
            MarketQuote marketQuote = this.row;
            N0.I_2 nameStyle = ((R.k3) composer.k(R.l3.a)).k;
            g0.n_2 modifierCompanion = g0.n_2.a;
            R.F2_2.b(marketQuote.name, PortalRow.a(true), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, nameStyle, composer, 0, 3120, 55292);
            g0.g_2 horizontalAlignment = g0.b_2.r;
            A.A_2 measurePolicy = A.y_2.a(A.j_2.c, horizontalAlignment, composer, 48);
            int compositeKeyHash = composer.P;
            U.i0_2 localMap = composer.m();
            g0.q_2 modifier = g0.a_2.d(composer, modifierCompanion);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            // A node is created only while inserting; otherwise the existing node is reused.
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, measurePolicy, E0.j_2.f);
            U.d_2.T(composer, localMap, E0.j_2.e);
            E0.h_2 keySetter = E0.j_2.g;
            // The key hash is written when inserting or when the stored value differs, so an
            // unchanged key is not rewritten.
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(compositeKeyHash))) {
                c.b_2.o(compositeKeyHash, composer, compositeKeyHash, keySetter);
            }
            U.d_2.T(composer, modifier, E0.j_2.d);
            N0.I_2 valueStyle = ((R.k3) composer.k(R.l3.a)).k;
            S0.k_2 fontWeight = S0.k_2.h;
            R.F2_2.b(marketQuote.last, null, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 196608, 0, 65502);
            String str = marketQuote.change;
            int length = str.length();
            String str2 = marketQuote.percent;
            // The two branches use different group keys so their contents are never matched
            // against each other across recompositions.
            if (length > 0 || str2.length() > 0) {
                composer.V(1282945576);
                // Appends "%" only when it is missing: "0.5" becomes "0.5%", "0.5%" stays as it
                // is.
                if (str2.length() != 0 && !str2.endsWith("%")) {
                    str2 = str2.concat("%");
                }
                // change and "(percent%)", skipping empty parts
                Iterable parts = CollectionsKt.listOf(new String[]{str, str2.length() == 0 ? "" : B1.J_2.t("(", str2, ")")});
                ArrayList arrayList = new ArrayList();
                for (Object next : parts) {
                    if (((String) next).length() > 0) {
                        arrayList.add(next);
                    }
                }
                // Example: change "+1.2" with percent "0.5" gives "+1.2 (0.5%)". An empty change
                // with "3%" gives "(3%)", without a leading space.
                String joined = CollectionsKt.joinToString(arrayList, " ", "", "", -1, "...", null);
                long fontSize = N2.k_2.w(12);
                R.F2_2.b(joined, null, this.textWidth, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.p(false);
            } else {
                composer.V(1283247764);
                composer.p(false);
            }
            composer.p(true);
        }
        return Unit.INSTANCE;
    }
}

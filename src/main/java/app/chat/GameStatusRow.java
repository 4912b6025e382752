/*
 * Draws one quote row inside a row scope. On the left, the name is weighted to fill the width left
 * over. On the right, an end-aligned column shows the last value in semi-bold, with an optional
 * smaller change line beneath it. The column's layout node is built directly through the composer
 * rather than through a wrapper call. The change line is emitted only when the quote has a change
 * or a percent value.
 */
package app.chat;

import app.fragment.Strings;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.messaging.MarketQuote;
import java.util.ArrayList;

/**
 * Invoked as a three-argument composable lambda: the row scope, the composer, and the change
 * flags.
 */
public final class GameStatusRow implements Function3 {
    public final MarketQuote row;
    /**
     * Used only by the change line's text call, passed in its third argument slot.
     */
    public final long textWidth;

    public GameStatusRow(MarketQuote row, long textWidth) {
        this.row = row;
        this.textWidth = textWidth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope PortalRow = (RowScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        Intrinsics.checkNotNullParameter(PortalRow, "$this$PortalRow");
        // Adds a changed or unchanged bit for the row scope unless the caller already supplied
        // one. When nothing relevant changed and the composer is skipping, the body is skipped and
        // the previous output stays.
        int changed = (intValue & 6) == 0 ? intValue | (composer.changed(PortalRow) ? 4 : 2) : intValue;
        if ((changed & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MarketQuote marketQuote = this.row;
            TextStyle nameStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // A weight of 1 with fill true lets the name take all the horizontal space left after
            // the value column.
            ComposeAdapters.text(marketQuote.name, PortalRow.weight(Modifier.Companion, 1.0F, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, nameStyle, composer, 0, 3120, 55292);
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getEnd();
            // The column policy stacks children from the top and aligns them to the end edge.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composer, 48);
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Opens the column's layout node, which is created on first composition and reused
            // afterwards. endNode at the bottom closes it, so every path in between must stay
            // balanced.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 keySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is applied only on insert or when it differs from the remembered one,
            // which avoids redundant updates.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                composer.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                composer.apply(Integer.valueOf(compositeKeyHash), keySetter);
            }
            ComposeAdapters.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            TextStyle valueStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
            FontWeight fontWeight = FontWeight.Companion.getSemiBold();
            ComposeAdapters.text(marketQuote.last, null, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 196608, 0, 65502);
            String str = marketQuote.change;
            int length = str.length();
            String str2 = marketQuote.percent;
            // Example: change "+1.2" and percent "2.5" give "+1.2 (2.5%)"; an empty change with
            // percent "3%" gives "(3%)".
            if (length > 0 || str2.length() > 0) {
                composer.startReplaceGroup(1282945576);
                // The percent sign is added only when missing, so "2.5%" is not doubled.
                if (str2.length() != 0 && !str2.endsWith("%")) {
                    str2 = str2.concat("%");
                }
                // change and "(percent%)", skipping empty parts
                Iterable parts = CollectionsKt.listOf(new String[]{str, str2.length() == 0 ? "" : Strings.concat("(", str2, ")")});
                ArrayList arrayList = new ArrayList();
                for (Object next : parts) {
                    if (((String) next).length() > 0) {
                        arrayList.add(next);
                    }
                }
                String joined = CollectionsKt.joinToString(arrayList, " ", "", "", -1, "...", null);
                long fontSize = TextUnitKt.getSp(12);
                ComposeAdapters.text(joined, null, this.textWidth, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceGroup();
            } else {
                // This empty group has its own key, so the composer can tell the two branches
                // apart across recompositions.
                composer.startReplaceGroup(1283247764);
                composer.endReplaceGroup();
            }
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Draws the stranger options panel as a Column: a bold title built from $homeCode, a hint line, a
 * spacer, a Row holding accept and block buttons of equal width, and then a text button that runs
 * the report callback. Each layout node is emitted by hand: a reusable node is started, created
 * when inserting or reused otherwise, given its measure policy, composition locals, key hash and
 * modifier, and later closed by endNode. The Row is opened and closed inside the Column. The
 * accept and block callbacks are CallbackAction instances remembered per view model and
 * $strangerId.
 */
package app.chat;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.platform.TestTagKt;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class StrangerOptionsScreen implements Function2 {
    public final /* synthetic */ String $homeCode;
    public final /* synthetic */ Function0 $reportScope;
    public final /* synthetic */ MessengerViewModel $vm;
    public final /* synthetic */ long $strangerId;

    public StrangerOptionsScreen(String homeCode, Function0 reportScope, MessengerViewModel vm, long strangerId) {
        this.$homeCode = homeCode;
        this.$reportScope = reportScope;
        this.$vm = vm;
        this.$strangerId = strangerId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = this.$homeCode;
        Function0 function0 = this.$reportScope;
        MessengerViewModel viewModel = this.$vm;
        long j = this.$strangerId;
        Composer $composer = (Composer) obj;
        // When the low two bits of the changed mask equal 2, no input changed; if the composer
        // also allows skipping, the whole body is skipped and the earlier output stays.
        if ((((Integer) obj2).intValue() & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The Column gets screen padding and stacks its children from the top, aligned to the
            // start edge.
            Modifier m = ComposeAdapters.padding(Modifier.Companion, Dimens.screenPadding);
            MeasurePolicy Column$default = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
            int cc = $composer.getCompoundKeyHash();
            CompositionLocalMap e = $composer.getCurrentCompositionLocalMap();
            Modifier c = ComposedModifierKt.materializeModifier($composer, m);
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // This start is closed by the final endNode in this branch, and the Row node is nested
            // between the two.
            $composer.startReusableNode();
            // While inserting, a new node is built from the UI node constructor; on recomposition
            // the existing node is reused.
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeAdapters.updaterSet($composer, Column$default, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet($composer, e, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only when inserting or when it differs from the
            // remembered value, which avoids a redundant apply on every recomposition.
            if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), Integer.valueOf(cc))) {
                $composer.updateRememberedValue(Integer.valueOf(cc));
                $composer.apply(Integer.valueOf(cc), nodeSetter);
            }
            ComposeAdapters.updaterSet($composer, c, ComposeUiNode.Companion.getSetModifier());
            // Title: the stranger_title string with the home code as its format argument, at 14sp
            // bold.
            ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.stranger_title, new Object[]{str}, $composer, 0), null, 0L, TextUnitKt.getSp(14), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 199680, 0, 131030);
            Composer composer = $composer;
            // Hint line in the hint colour at 12sp, followed by a spacer of itemSpacing height.
            ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.stranger_hint, $composer, 0), null, ColorValues.hintText, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            Composer composer2 = composer;
            SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion, Dimens.itemSpacing), composer2, 0);
            // The Row spaces its children by itemSpacing and aligns them to the top; it reuses the
            // node constructor taken for the Column.
            MeasurePolicy b = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(Dimens.itemSpacing), Alignment.Companion.getTop(), composer2, 0);
            Composer composer3 = composer2;
            int cc2 = composer3.getCompoundKeyHash();
            CompositionLocalMap e2 = composer3.getCurrentCompositionLocalMap();
            Modifier c2 = ComposedModifierKt.materializeModifier(composer3, Modifier.Companion);
            Composer $composer2 = composer3;
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ComposeAdapters.updaterSet($composer2, b, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet($composer2, e2, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 nodeSetter2 = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), Integer.valueOf(cc2))) {
                $composer2.updateRememberedValue(Integer.valueOf(cc2));
                $composer2.apply(Integer.valueOf(cc2), nodeSetter2);
            }
            ComposeAdapters.updaterSet($composer2, c2, ComposeUiNode.Companion.getSetModifier());
            Composer composer4 = $composer2;
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            String M = StringResources_androidKt.stringResource(app.R.string.stranger_accept, $composer2, 0);
            // The non-short-circuit | makes both changed() checks run on every composition, so the
            // composer reads its slots in the same order each time.
            boolean h = composer4.changed(viewModel) | composer4.changed(j);
            Object K = composer4.rememberedValue();
            // A new CallbackAction with selector 2 is created and stored only when the view model
            // or the id changed or nothing is remembered yet; otherwise the stored instance is
            // reused.
            if (h || K == Composer.Companion.getEmpty()) {
                K = new CallbackAction(viewModel, j, 2);
                composer4.updateRememberedValue(K);
            }
            // Both buttons use weight 1 with fill on, so each takes half of the row width that
            // remains after spacing.
            ScreenComposables.GradientButton(M, (Function0) K, rowScope.weight(Modifier.Companion, 1.0F, true), false, "accept-stranger", composer4, 24576, 8);
            Composer composer5 = composer4;
            String M2 = StringResources_androidKt.stringResource(app.R.string.stranger_block, composer4, 0);
            Modifier a3 = rowScope.weight(Modifier.Companion, 1.0F, true);
            // The block button repeats the same remember pattern, with its own slot and selector
            // 3.
            boolean h2 = composer5.changed(viewModel) | composer5.changed(j);
            Object K2 = composer5.rememberedValue();
            if (h2 || K2 == Composer.Companion.getEmpty()) {
                K2 = new CallbackAction(viewModel, j, 3);
                composer5.updateRememberedValue(K2);
            }
            ScreenComposables.LabeledButton(M2, (Function0) K2, a3, false, "block-stranger", true, composer5, 221184, 8);
            Composer composer6 = composer5;
            // This endNode closes the Row, so the report button below sits in the Column under the
            // two buttons, not beside them.
            composer6.endNode();
            // The "report-stranger" tag lets UI tests find this button.
            Modifier b2 = TestTagKt.testTag(Modifier.Companion, "report-stranger");
            androidx.compose.runtime.internal.ComposableLambda content = ChatComposables.reportStrangerContent;
            // The report button calls $reportScope directly rather than going through the view
            // model, and its label comes from ChatComposables.reportStrangerContent.
            ButtonKt.TextButton(function0, b2, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) content, composer6, 805306416, 508);
            // Closes the Column node opened at the top of this branch.
            composer6.endNode();
        }
        return Unit.INSTANCE;
    }
}

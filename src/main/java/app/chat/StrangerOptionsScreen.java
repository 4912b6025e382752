package app.chat;

import composable.ContentSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import layout.Arrangements;
import layout.BoxLayout;
import layout.ColumnLayout;
import layout.ColumnMeasure;
import layout.ColumnPolicy;
import layout.RowMeasure;
import layout.SpacedArrangement;
import layout.SpacerLayout;
import material.ButtonComponent;
import material.Text;
import node.ComposeNodeCompanion;
import node.ComposeNodeFunctions;
import node.NodeFactory;
import node.NodeSetter;
import resources.StringResources;
import runtime.ComposeUpdater;
import runtime.Composer;
import runtime.CompositionLocalMap;
import runtime.EmptyValues;
import text.FontWeight;
import ui.Alignments;
import ui.ComposedModifierApplier;
import ui.Modifier;
import ui.ModifierCompanion;
import units.TextUnits;
import util.DataUtils;

/**
 * Compose content for the options shown for a message from a stranger. It shows a heading with the
 * home code and a hint line, then a row with accept and block buttons, then a report button below
 * the row. All inputs are fixed when the instance is built.
 */
public final class StrangerOptionsScreen implements Function2 {
    public final /* synthetic */ String $homeCode;
    public final /* synthetic */ Function0 $reportScope;
    public final /* synthetic */ ChatViewModel $vm;
    public final /* synthetic */ long $strangerId;

    public StrangerOptionsScreen(String homeCode, Function0 reportScope, ChatViewModel vm, long strangerId) {
        this.$homeCode = homeCode;
        this.$reportScope = reportScope;
        this.$vm = vm;
        this.$strangerId = strangerId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = this.$homeCode;
        Function0 function0 = this.$reportScope;
        ChatViewModel viewModel = this.$vm;
        long j = this.$strangerId;
        Composer $composer = (Composer) obj;
        // When the low two bits of the changed flags equal 2, no input has changed. If the
        // composer can also skip, the whole group is skipped and nothing is emitted again.
        if ((((Integer) obj2).intValue() & 3) == 2 && $composer.isSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            Modifier m = androidx.compose.foundation.layout.a_2.i(ModifierCompanion.INSTANCE, Dimens.screenPadding);
            ColumnMeasure Column$default = ColumnLayout.columnMeasurePolicy(Arrangements.columnDefault, Alignments.columnDefault, $composer, 0);
            int cc = $composer.compoundKeyHash;
            CompositionLocalMap e = $composer.currentLocalMap();
            Modifier c = ComposedModifierApplier.materialize($composer, m);
            ComposeNodeCompanion.companion.getClass();
            NodeFactory constructor = ComposeNodeFunctions.constructor;
            // This startNode pairs with the final endNode, and the row opened below closes before
            // the report button. Keep this nesting order, or the report button moves into the row.
            $composer.startNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposeUpdater.setNodeValue($composer, Column$default, ComposeNodeFunctions.setMeasurePolicy);
            ComposeUpdater.setNodeValue($composer, e, ComposeNodeFunctions.setLocalMap);
            NodeSetter nodeSetter = ComposeNodeFunctions.setKeyHash;
            // The key hash is written only on insert or when the remembered value differs, so a
            // plain recomposition does not rewrite it.
            if ($composer.inserting || !Intrinsics.areEqual($composer.rememberedValue(), Integer.valueOf(cc))) {
                DataUtils.applyKeyHash(cc, $composer, cc, nodeSetter);
            }
            ComposeUpdater.setNodeValue($composer, c, ComposeNodeFunctions.setModifier);
            // The home code is the only argument substituted into this format string.
            Text.render(StringResources.formatString(2131689745, new Object[]{str}, $composer), null, 0L, TextUnits.sp(14), null, FontWeight.heading, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 199680, 0, 131030);
            Composer composer = $composer;
            Text.render(StringResources.getString(2131689741, $composer), null, ColorValues.hintText, TextUnits.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            Composer composer2 = composer;
            SpacerLayout.spacer(composer2, androidx.compose.foundation.layout.c_2.e(ModifierCompanion.INSTANCE, Dimens.itemSpacing));
            RowMeasure b = BoxLayout.rowMeasurePolicy(new SpacedArrangement(Dimens.itemSpacing), Alignments.rowDefault, composer2, 0);
            Composer composer3 = composer2;
            int cc2 = composer3.compoundKeyHash;
            CompositionLocalMap e2 = composer3.currentLocalMap();
            Modifier c2 = ComposedModifierApplier.materialize(composer3, ModifierCompanion.INSTANCE);
            Composer $composer2 = composer3;
            $composer2.startNode();
            if ($composer2.inserting) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ComposeUpdater.setNodeValue($composer2, b, ComposeNodeFunctions.setMeasurePolicy);
            ComposeUpdater.setNodeValue($composer2, e2, ComposeNodeFunctions.setLocalMap);
            NodeSetter nodeSetter2 = ComposeNodeFunctions.setKeyHash;
            if ($composer2.inserting || !Intrinsics.areEqual($composer2.rememberedValue(), Integer.valueOf(cc2))) {
                DataUtils.applyKeyHash(cc2, $composer2, cc2, nodeSetter2);
            }
            ComposeUpdater.setNodeValue($composer2, c2, ComposeNodeFunctions.setModifier);
            Composer composer4 = $composer2;
            ColumnPolicy rowScope = ColumnPolicy.INSTANCE;
            String M = StringResources.getString(2131689743, $composer2);
            // A single | is used so both changed checks always run, because each one records its
            // value in the composer. The callback is rebuilt only when the view model or stranger
            // id changes; otherwise the remembered instance is reused.
            boolean h = composer4.changed(viewModel) | composer4.changedLong(j);
            Object K = composer4.rememberedValue();
            // EMPTY means nothing has been remembered yet, as on the first composition.
            if (h || K == EmptyValues.EMPTY) {
                // The accept and block callbacks differ only in the third argument, which selects
                // the CallbackAction variant.
                K = new CallbackAction(viewModel, j, 2);
                composer4.updateRememberedValue(K);
            }
            // Both buttons use weight(true), so the row's width is split equally between them.
            ActionButton.GradientButton(M, (Function0) K, rowScope.weight(true), false, "accept-stranger", composer4, 24576, 8);
            Composer composer5 = composer4;
            String M2 = StringResources.getString(2131689778, composer4);
            Modifier a3 = rowScope.weight(true);
            boolean h2 = composer5.changed(viewModel) | composer5.changedLong(j);
            Object K2 = composer5.rememberedValue();
            if (h2 || K2 == EmptyValues.EMPTY) {
                K2 = new CallbackAction(viewModel, j, 3);
                composer5.updateRememberedValue(K2);
            }
            ActionButton.LabeledButton(M2, (Function0) K2, a3, false, "block-stranger", true, composer5, 221184, 8);
            Composer composer6 = composer5;
            composer6.endNode(true);
            // This modifier carries the "report-stranger" identifier for the button outside the
            // row.
            Modifier b2 = androidx.compose.ui.platform.a_2.a(ModifierCompanion.INSTANCE, "report-stranger");
            ContentSlot content = ChatComposables.reportStrangerContent;
            // The caller-supplied function runs on press. It is a field, so it needs no
            // remembering.
            ButtonComponent.render(function0, b2, false, null, null, null, null, null, null, content, composer6, 805306416, 508);
            composer6.endNode(true);
        }
        return Unit.INSTANCE;
    }
}

package app.chat;

import java.util.Iterator;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.platform.TestTagKt;

/**
 * Composable body of the report sheet. It draws one column: a title, a radio row for each
 * ChatRecord.ALL entry, the include checkbox, a note text chosen by the include flag, optional
 * details, the note field, the block button and helper text.
 */
public final class ReportSheetContent implements kotlin.jvm.functions.Function2 {
    public final String details;
    public final kotlin.jvm.functions.Function0 onBlock;
    public final runtime.MutableState selectedReason;
    public final runtime.MutableState includeState;
    public final runtime.MutableState noteState;
    public final String userId;

    public ReportSheetContent(String details, kotlin.jvm.functions.Function0 onBlock, runtime.MutableState selectedReason, runtime.MutableState includeState, runtime.MutableState noteState, String userId) {
        this.details = details;
        this.onBlock = onBlock;
        this.selectedReason = selectedReason;
        this.includeState = includeState;
        this.noteState = noteState;
        this.userId = userId;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        runtime.Composer composer = (runtime.Composer) p1;
        int flags = ((Integer) p2).intValue();

        // Emits the column unless (flags & 3) == 2 and the composer allows skipping. In that case
        // skipToGroupEnd keeps the previous output.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            ui.ModifierCompanion modCompanion = ui.ModifierCompanion.INSTANCE;
            String modTag = "report-sheet";
            ui.Modifier modTagged = TestTagKt.testTag(modCompanion, modTag);
            ui.Modifier modMerged = ranges.Ranges.combine(modTagged, ranges.Ranges.paddingModifier(composer));

            layout.MeasurePolicy columnMeasurePolicy = layout.ColumnLayout.columnMeasurePolicy(layout.Alignment.TOP, ui.Alignment.START, composer, 0);

            // The key hash, locals and materialized modifier are read before the node is started,
            // then pushed into it by the setters below. Each row repeats this pattern.
            int compositeHashCode = composer.getCompoundKeyHash();
            runtime.CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
            ui.Modifier modifier = ui.ComposedModifierApplier.materialize(composer, modMerged);

            node.ComposeNodeCompanion.Companion.getClass();
            node.NodeFactory factory = node.ComposeNodeFunctions.CONSTRUCTOR;
            // Every startReusableNode here must be closed by an endGroup(true). The column's node
            // is closed at the end of the content.
            composer.startReusableNode();
            // On first insertion a new node is built from the factory. On recomposition the
            // existing node at this slot is reused.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            runtime.ComposeUpdater.set(composer, columnMeasurePolicy, node.ComposeNodeFunctions.SET_MEASURE_POLICY);
            runtime.ComposeUpdater.set(composer, compositionLocalMap, node.ComposeNodeFunctions.SET_LOCALS);
            node.NodeSetter function2 = node.ComposeNodeFunctions.SET_KEY_HASH;
            // The key hash is written only on insert or when the stored value differs, so an
            // unchanged hash causes no node update.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(compositeHashCode))) {
                util.DataUtils.applyKeyHash(compositeHashCode, composer, compositeHashCode, function2);
            }
            runtime.ComposeUpdater.set(composer, modifier, node.ComposeNodeFunctions.SET_MODIFIER);

            String title = resources.StringResources.stringResource(2131689694, composer);
            long fontSize = units.TextUnits.sp(12);
            material.Text.text(title, null, ColorValues.mutedText, fontSize,
                    null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131058);

            // Spacer
            layout.SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.e(modCompanion, Dimens.itemSpacing));

            // Reason selection
            composer.startReplaceGroup(-1592067028);
            ui.VerticalAlignment rowVerticalAlignment = ui.Alignment.CENTER_VERTICALLY;
            runtime.Recomposer recomposer = runtime.ComposerEmpty2.EMPTY;
            // Rows come in ChatRecord.ALL order. The replace group opened above is closed with
            // endGroup(false) after the loop, and each row node is closed with endGroup(true).
            for (Iterator iterator = ChatRecord.ALL.iterator(); iterator.hasNext(); ) {
                ChatRecord reason = (ChatRecord) iterator.next();
                ui.Modifier modFillHeight = SizeKt.fillMaxWidth(modCompanion, 1.0f);
                // The click handler is rebuilt when this slot's reason ordinal changes or the slot
                // still holds the EMPTY sentinel. Otherwise the remembered instance is reused.
                boolean rememberChanged = composer.changed(reason.ordinal());
                Object rememberValue = composer.rememberedValue();
                if (rememberChanged || rememberValue == recomposer) {
                    rememberValue = new SetStateAction(reason, selectedReason, 0);
                    composer.updateRememberedValue(rememberValue);
                }
                kotlin.jvm.functions.Function0 clickHandler = (kotlin.jvm.functions.Function0) rememberValue;
                ui.Modifier modClick = androidx.compose.foundation.a_2.f(modFillHeight, false, null, clickHandler, 7);
                // The test tag joins the reason code to a prefix; a code "abc" gives
                // "report-reason-abc".
                ui.Modifier modTagHeight = TestTagKt.testTag(modClick, "report-reason-".concat(reason.code));

                layout.ColumnMeasure rowMeasurePolicy = layout.BoxLayout.rowMeasurePolicy(layout.Alignment.START, rowVerticalAlignment, composer, 0b110000);
                int rowComposeHash = composer.getCompoundKeyHash();
                runtime.CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                ui.Modifier rowModifierChain = ui.ComposedModifierApplier.materialize(composer, modTagHeight);
                node.ComposeNodeCompanion.Companion.getClass();
                node.NodeFactory rowFactory = node.ComposeNodeFunctions.CONSTRUCTOR;
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                runtime.ComposeUpdater.set(composer, rowMeasurePolicy, node.ComposeNodeFunctions.SET_MEASURE_POLICY);
                runtime.ComposeUpdater.set(composer, rowLocalMap, node.ComposeNodeFunctions.SET_LOCALS);
                node.NodeSetter rowFunc = node.ComposeNodeFunctions.SET_KEY_HASH;
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowComposeHash))) {
                    util.DataUtils.applyKeyHash(rowComposeHash, composer, rowComposeHash, rowFunc);
                }
                runtime.ComposeUpdater.set(composer, rowModifierChain, node.ComposeNodeFunctions.SET_MODIFIER);

                // Radio button
                boolean selected = (ChatRecord) selectedReason.getValue() == reason;
                // The radio button keeps a second remembered slot keyed on the same ordinal. It
                // has its own SetStateAction, with 1 as the last argument instead of 0.
                boolean rememberChanged2 = composer.changed(reason.ordinal());
                Object rememberValue2 = composer.rememberedValue();
                if (rememberChanged2 || rememberValue2 == recomposer) {
                    rememberValue2 = new SetStateAction(reason, selectedReason, 1);
                    composer.updateRememberedValue(rememberValue2);
                }
                kotlin.jvm.functions.Function0 radioClick = (kotlin.jvm.functions.Function0) rememberValue2;
                material.RadioButton.radioButton(selected, radioClick, null, false, null, null, composer, 0, 60);

                // Text(label)
                long labelFontSize = units.TextUnits.sp(14);
                String reasonLabel = reason.label;
                material.Text.text(reasonLabel, null, 0L, labelFontSize, null,
                        null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131062);

                // Closes the row node started inside this iteration.
                composer.endGroup(true); // end BoxLayout
            }
            composer.endGroup(false); // end ForEach

            // Spacer
            float smallSpacing = Dimens.smallSpacing;
            layout.SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.e(modCompanion, smallSpacing));

            // Include message checkbox
            ui.Modifier modIncludeRow = TestTagKt.testTag(
                    SizeKt.fillMaxWidth(modCompanion, 1.0f), "report-include");

            layout.ColumnMeasure rowPolicyInclude = layout.BoxLayout.rowMeasurePolicy(layout.Alignment.START, rowVerticalAlignment, composer, 0b110000);
            int incComposeHash = composer.getCompoundKeyHash();
            runtime.CompositionLocalMap incLocalMap = composer.getCurrentCompositionLocalMap();
            ui.Modifier incModifier = ui.ComposedModifierApplier.materialize(composer, modIncludeRow);
            node.ComposeNodeCompanion.Companion.getClass();
            node.NodeFactory incFactory = node.ComposeNodeFunctions.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(incFactory);
            } else {
                composer.useNode();
            }
            runtime.ComposeUpdater.set(composer, rowPolicyInclude, node.ComposeNodeFunctions.SET_MEASURE_POLICY);
            runtime.ComposeUpdater.set(composer, incLocalMap, node.ComposeNodeFunctions.SET_LOCALS);
            node.NodeSetter rowFunc2 = node.ComposeNodeFunctions.SET_KEY_HASH;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(incComposeHash))) {
                util.DataUtils.applyKeyHash(incComposeHash, composer, incComposeHash, rowFunc2);
            }
            runtime.ComposeUpdater.set(composer, incModifier, node.ComposeNodeFunctions.SET_MODIFIER);
            boolean includeVal = (Boolean) includeState.getValue();
            Object rememberValue3 = composer.rememberedValue();
            // Built only when the slot is empty, so the handler is not rebuilt on later passes.
            if (rememberValue3 == recomposer) {
                rememberValue3 = new BuildConfig1(includeState, 12);
                composer.updateRememberedValue(rememberValue3);
            }
            androidx.compose.material3.a_2.a(includeVal, (kotlin.jvm.functions.Function1) rememberValue3,
                    null, null, false, null, null, composer, 0b000000000000110000, 0b1111100);

            // Spacer
            layout.SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.q(modCompanion, smallSpacing));

            String includeLabel = resources.StringResources.stringResource(2131689689, composer);
            long includeFontSize = units.TextUnits.sp(14);
            material.Text.text(includeLabel, null, 0L, includeFontSize, null,
                    null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131062);

            // Closes the include row node, so the following texts are placed in the column again.
            composer.endGroup(true); // end Row

            // Content note
            String noteText;
            // Each branch has its own replace group key, so turning include on or off swaps the
            // group instead of reusing the other branch's slots.
            if ((Boolean) includeState.getValue()) {
                composer.startReplaceGroup(-2107941581);
                noteText = resources.StringResources.stringResource(2131689695, composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-2107837328);
                noteText = resources.StringResources.stringResource(2131689696, composer);
                composer.endGroup(false);
            }

            long noteFontSize = units.TextUnits.sp(12);
            material.Text.text(noteText, null, ColorValues.mutedText, noteFontSize, null,
                    null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131058);

            // Report details (conditional)
            if ((Boolean) includeState.getValue() && (true ^ kotlin.text.StringsKt.isBlank(details))) {
                // Details appear only when include is on and details is not blank.
                composer.startReplaceGroup(-2107561707);
                layout.SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.e(modCompanion, Dimens.itemSpacing));
                long detailFontSize = units.TextUnits.sp(12);
                material.Text.text(details, null, ColorValues.mutedText, detailFontSize, null,
                        null, null, 0L, null, null, 0L, 0,
                        false, 3, 0, null, null, composer, 3072, 3072, 122866);
                composer.endGroup(false);
            } else {
                // The empty branch still opens and closes a group, which keeps the group structure
                // the same shape on both paths.
                composer.startReplaceGroup(-2107283978);
                composer.endGroup(false);
            }

            // Spacer
            layout.SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.e(modCompanion, smallSpacing));

            // Note TextField
            String noteValue = (String) noteState.getValue();
            ui.Modifier modNote = TestTagKt.testTag(
                    SizeKt.fillMaxWidth(modCompanion, 1.0f), "report-note");
            Object noteRemValue = composer.rememberedValue();
            // Like the include handler, this one is created once when the slot is empty and then
            // reused.
            if (noteRemValue == recomposer) {
                noteRemValue = new BuildConfig1(noteState, 13);
                composer.updateRememberedValue(noteRemValue);
            }
            material.TextField.textField(noteValue, (kotlin.jvm.functions.Function1) noteRemValue,
                    modNote, false, false, null, TextFieldDefaults.notePlaceholder, null,
                    null, null, null, null, null, false, null, null,
                    null, false, 0, 0, null, null, null, composer, 1573296, 0, 0, 8388536);

            // Spacer
            layout.SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.e(modCompanion, smallSpacing));

            // Block button
            ui.Modifier modBlockBtn = TestTagKt.testTag(modCompanion, "report-block");
            // The button content is a keyed composable lambda that captures userId.
            lambdas.ContentSlot blockContent = lambdas.ComposableLambdaFactory.composableLambda(-82231255,
                    new app.flow.CategoryHeader(2, userId), composer);
            material.ButtonComponent.button(onBlock, modBlockBtn, false, null, null, null, null,
                    null, null, blockContent, composer, 805306416, 508);

            // Helper text
            String helperText = resources.StringResources.stringResource(2131689688, composer);
            long helperFontSize = units.TextUnits.sp(12);
            material.Text.text(helperText, null, ColorValues.mutedText, helperFontSize, null,
                    null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131058);

            // Closes the column node opened at the top of this method.
            composer.endGroup(true); // end Column
        } else {
            composer.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }

}

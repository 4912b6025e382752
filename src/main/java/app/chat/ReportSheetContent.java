/*
 * Composes the body of a report sheet as one column. The column holds a muted title, one
 * selectable row per reason in ChatRecord.ALL, a row with a switch for including the message, and
 * a note whose wording follows that switch. It also shows the details text when inclusion is on
 * and the text is not blank, then a free-text note field, a block button and helper text. The
 * selected reason, include flag and note text live in caller-owned MutableState objects. Every
 * change handler is built around those objects, so their values survive recompositions of this
 * lambda. Each node opened with startReusableNode is closed with endNode in matching nested order.
 */
package app.chat;

import java.util.Iterator;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Called by Compose with the composer and change flags, once per recomposition of the sheet
 * content.
 */
public final class ReportSheetContent implements kotlin.jvm.functions.Function2 {
    /**
     * Shown beneath the include note only while inclusion is on and the text is not blank.
     */
    public final String details;
    /**
     * Invoked directly as the block button's click handler.
     */
    public final kotlin.jvm.functions.Function0 onBlock;
    /**
     * Holds the currently chosen ChatRecord; row selection compares against it by reference.
     */
    public final MutableState selectedReason;
    /**
     * Holds a Boolean that must be non-null, since it is unboxed when read.
     */
    public final MutableState includeState;
    public final MutableState noteState;
    /**
     * Passed only to the block button's content lambda.
     */
    public final String userId;

    /**
     * The states are stored as references, so writes made through the handlers reach the same
     * objects the caller reads.
     */
    public ReportSheetContent(String details, kotlin.jvm.functions.Function0 onBlock, MutableState selectedReason, MutableState includeState, MutableState noteState, String userId) {
        this.details = details;
        this.onBlock = onBlock;
        this.selectedReason = selectedReason;
        this.includeState = includeState;
        this.noteState = noteState;
        this.userId = userId;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Integer) p2).intValue();

        // Content is emitted unless the flags' low two bits equal 2 and the composer is skipping;
        // for example, flags 2 while skipping jumps to skipToGroupEnd.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            Modifier.Companion modCompanion = Modifier.Companion;
            String modTag = "report-sheet";
            Modifier modTagged = TestTagKt.testTag(modCompanion, modTag);
            // The test tag is applied first, then padding equal to the navigation bar insets, so
            // the bottom content clears that bar.
            Modifier modMerged = WindowInsetsPaddingKt.windowInsetsPadding(modTagged, WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6));

            // Column children stack from the top and align to the start edge.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);

            int compositeHashCode = composer.getCompoundKeyHash();
            CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, modMerged);

            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // Every startReusableNode here must be closed by an endNode(). The column's node
            // is closed at the end of the content.
            composer.startReusableNode();
            // On first composition a fresh layout node is created; later passes reuse the existing
            // one in place.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            ComposeAdapters.updaterSet(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, compositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 function2 = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only on insert or when it differs from the
            // remembered one, which avoids redundant node updates.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(compositeHashCode))) {
                composer.updateRememberedValue(Integer.valueOf(compositeHashCode));
                composer.apply(Integer.valueOf(compositeHashCode), function2);
            }
            ComposeAdapters.updaterSet(composer, modifier, ComposeUiNode.Companion.getSetModifier());

            // The title uses 12sp muted text.
            String title = StringResources_androidKt.stringResource(app.R.string.report_title, composer, 0);
            long fontSize = TextUnitKt.getSp(12);
            ComposeAdapters.text(title, null, ColorValues.mutedText, fontSize,
                    null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131058);

            // Spacer
            SpacerKt.Spacer(ComposeAdapters.height(modCompanion, Dimens.itemSpacing), composer, 0);

            // Reason selection
            composer.startReplaceGroup(-1592067028);
            // One alignment value is shared by every reason row and by the include row.
            Alignment.Vertical rowVerticalAlignment = Alignment.Companion.getCenterVertically();
            // This is the composer's empty sentinel; a remembered value equal to it means the slot
            // was never filled.
            Object recomposer = Composer.Companion.getEmpty();
            // Rows come in ChatRecord.ALL order. The replace group opened above is closed with
            // endReplaceGroup() after the loop, and each row node is closed with endNode().
            for (Iterator iterator = ChatRecord.ALL.iterator(); iterator.hasNext(); ) {
                // The iterator yields raw objects, so each one is cast to ChatRecord.
                ChatRecord reason = (ChatRecord) iterator.next();
                Modifier modFillHeight = SizeKt.fillMaxWidth(modCompanion, 1.0f);
                // The key is the reason's ordinal, so the row handler is rebuilt when this slot
                // sees a different reason than last time.
                boolean rememberChanged = composer.changed(reason.ordinal());
                Object rememberValue = composer.rememberedValue();
                if (rememberChanged || rememberValue == recomposer) {
                    // The row-level handler gets tag 0; the radio button's handler at the same
                    // position gets tag 1.
                    rememberValue = new SetStateAction(reason, selectedReason, 0);
                    composer.updateRememberedValue(rememberValue);
                }
                kotlin.jvm.functions.Function0 clickHandler = (kotlin.jvm.functions.Function0) rememberValue;
                // The whole full-width row is clickable, not just the radio button, so tapping the
                // label also selects.
                Modifier modClick = ComposeAdapters.clickable(modFillHeight, true, null, null, clickHandler);
                // The tag is built from the reason's code; a code of "spam" gives
                // "report-reason-spam".
                Modifier modTagHeight = TestTagKt.testTag(modClick, "report-reason-".concat(reason.code));

                // Row children start at the leading edge and are centered vertically.
                MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowVerticalAlignment, composer, 0b110000);
                int rowComposeHash = composer.getCompoundKeyHash();
                CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier rowModifierChain = ComposedModifierKt.materializeModifier(composer, modTagHeight);
                Function0 rowFactory = ComposeUiNode.Companion.getConstructor();
                // Each reason row is its own layout node, opened here and closed at the end of the
                // loop body.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, rowMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeAdapters.updaterSet(composer, rowLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 rowFunc = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowComposeHash))) {
                    composer.updateRememberedValue(Integer.valueOf(rowComposeHash));
                    composer.apply(Integer.valueOf(rowComposeHash), rowFunc);
                }
                ComposeAdapters.updaterSet(composer, rowModifierChain, ComposeUiNode.Companion.getSetModifier());

                // Radio button
                boolean selected = (ChatRecord) selectedReason.getValue() == reason;
                // The radio button needs its own remembered handler slot, so the ordinal is
                // checked again for this second remember.
                boolean rememberChanged2 = composer.changed(reason.ordinal());
                Object rememberValue2 = composer.rememberedValue();
                if (rememberChanged2 || rememberValue2 == recomposer) {
                    rememberValue2 = new SetStateAction(reason, selectedReason, 1);
                    composer.updateRememberedValue(rememberValue2);
                }
                kotlin.jvm.functions.Function0 radioClick = (kotlin.jvm.functions.Function0) rememberValue2;
                // The radio button is checked when selectedReason holds this exact reason.
                RadioButtonKt.RadioButton(selected, radioClick, null, false, null, null, composer, 0, 60);

                // Text(label)
                long labelFontSize = TextUnitKt.getSp(14);
                // The reason label text is drawn at 14sp.
                String reasonLabel = reason.label;
                ComposeAdapters.text(reasonLabel, null, 0L, labelFontSize, null,
                        null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131062);

                // Each row must be closed inside its own iteration; otherwise the next row would
                // nest in the previous one.
                composer.endNode(); // end BoxLayout
            }
            // Closes the group opened before the loop, so the variable number of rows stays
            // contained in one group.
            composer.endReplaceGroup(); // end ForEach

            // Spacer
            float smallSpacing = Dimens.smallSpacing;
            // The same small spacing is used vertically here and horizontally inside the include
            // row.
            SpacerKt.Spacer(ComposeAdapters.height(modCompanion, smallSpacing), composer, 0);

            // Include message checkbox
            Modifier modIncludeRow = TestTagKt.testTag(
                    SizeKt.fillMaxWidth(modCompanion, 1.0f), "report-include");

            // The include row uses the same start arrangement and centered alignment as the reason
            // rows.
            MeasurePolicy rowPolicyInclude = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowVerticalAlignment, composer, 0b110000);
            int incComposeHash = composer.getCompoundKeyHash();
            CompositionLocalMap incLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier incModifier = ComposedModifierKt.materializeModifier(composer, modIncludeRow);
            Function0 incFactory = ComposeUiNode.Companion.getConstructor();
            // Opens the include row node, which contains the switch, spacer and label.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(incFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, rowPolicyInclude, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, incLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 rowFunc2 = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(incComposeHash))) {
                composer.updateRememberedValue(Integer.valueOf(incComposeHash));
                composer.apply(Integer.valueOf(incComposeHash), rowFunc2);
            }
            ComposeAdapters.updaterSet(composer, incModifier, ComposeUiNode.Companion.getSetModifier());
            // A null value here would throw during unboxing.
            boolean includeVal = (Boolean) includeState.getValue();
            Object rememberValue3 = composer.rememberedValue();
            // The setter is created only on first composition and reused after that, because no
            // input is checked for changes.
            if (rememberValue3 == recomposer) {
                // Setter tag 12 is paired with includeState; the note field uses tag 13 with
                // noteState.
                rememberValue3 = new ReportFieldSetter(includeState, 12);
                composer.updateRememberedValue(rememberValue3);
            }
            // The switch reflects the current include flag, and its change callback goes to the
            // remembered setter.
            SwitchKt.Switch(includeVal, (kotlin.jvm.functions.Function1) rememberValue3,
                    null, null, false, null, null, composer, 0b000000000000110000, 0b1111100);

            // Spacer
            SpacerKt.Spacer(ComposeAdapters.width(modCompanion, smallSpacing), composer, 0);

            // The include label is drawn at 14sp, beside the switch.
            String includeLabel = StringResources_androidKt.stringResource(app.R.string.report_include_message, composer, 0);
            long includeFontSize = TextUnitKt.getSp(14);
            ComposeAdapters.text(includeLabel, null, 0L, includeFontSize, null,
                    null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131062);

            // Closes the include row node opened above, before any more column children.
            composer.endNode(); // end Row

            // Content note
            String noteText;
            // Each branch opens its own replace group with a distinct key, so switching the flag
            // replaces the string slot instead of reusing it.
            if ((Boolean) includeState.getValue()) {
                composer.startReplaceGroup(-2107941581);
                noteText = StringResources_androidKt.stringResource(app.R.string.report_note_included, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2107837328);
                noteText = StringResources_androidKt.stringResource(app.R.string.report_note_not_included, composer, 0);
                composer.endReplaceGroup();
            }

            // The note is drawn at 12sp in muted color.
            long noteFontSize = TextUnitKt.getSp(12);
            ComposeAdapters.text(noteText, null, ColorValues.mutedText, noteFontSize, null,
                    null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131058);

            // Report details (conditional)
            if ((Boolean) includeState.getValue() && (true ^ kotlin.text.StringsKt.isBlank(details))) {
                // This branch runs only when inclusion is on and details has non-whitespace text;
                // for example, details of "   " falls to the else branch.
                composer.startReplaceGroup(-2107561707);
                SpacerKt.Spacer(ComposeAdapters.height(modCompanion, Dimens.itemSpacing), composer, 0);
                long detailFontSize = TextUnitKt.getSp(12);
                // The details text is drawn muted at 12sp.
                ComposeAdapters.text(details, null, ColorValues.mutedText, detailFontSize, null,
                        null, null, 0L, null, null, 0L, 0,
                        false, 3, 0, null, null, composer, 3072, 3072, 122866);
                composer.endReplaceGroup();
            } else {
                // An empty group with its own key keeps the slot structure distinct between the
                // shown and hidden cases.
                composer.startReplaceGroup(-2107283978);
                composer.endReplaceGroup();
            }

            // Spacer
            SpacerKt.Spacer(ComposeAdapters.height(modCompanion, smallSpacing), composer, 0);

            // Note TextField
            String noteValue = (String) noteState.getValue();
            // The note field spans the full width and is tagged "report-note".
            Modifier modNote = TestTagKt.testTag(
                    SizeKt.fillMaxWidth(modCompanion, 1.0f), "report-note");
            // Like the switch setter, this one is created once on first composition and then kept.
            Object noteRemValue = composer.rememberedValue();
            if (noteRemValue == recomposer) {
                noteRemValue = new ReportFieldSetter(noteState, 13);
                composer.updateRememberedValue(noteRemValue);
            }
            // The field shows noteState's current string, and its edits go through the remembered
            // setter.
            TextFieldKt.TextField(noteValue, (kotlin.jvm.functions.Function1) noteRemValue,
                    modNote, false, false, null, TextFieldDefaults.notePlaceholder, null,
                    null, null, null, null, null, false, null, null,
                    null, false, 0, 0, null, null, null, composer, 1573296, 0, 0, 8388536);

            // Spacer
            SpacerKt.Spacer(ComposeAdapters.height(modCompanion, smallSpacing), composer, 0);

            // Block button
            Modifier modBlockBtn = TestTagKt.testTag(modCompanion, "report-block");
            // The button content is remembered under a fixed key and built with userId.
            androidx.compose.runtime.internal.ComposableLambda blockContent = ComposableLambdaKt.rememberComposableLambda(-82231255, true,
                    new app.flow.CategoryHeader(2, userId), composer, 54);
            // The button's click runs onBlock directly, without a remembered wrapper.
            ButtonKt.TextButton(onBlock, modBlockBtn, false, null, null, null, null,
                    null, null, (kotlin.jvm.functions.Function3) blockContent, composer, 805306416, 508);

            // Helper text
            String helperText = StringResources_androidKt.stringResource(app.R.string.report_block_helper, composer, 0);
            // The helper text is muted at 12sp, matching the title and the note.
            long helperFontSize = TextUnitKt.getSp(12);
            ComposeAdapters.text(helperText, null, ColorValues.mutedText, helperFontSize, null,
                    null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131058);

            // Closes the column node opened at the top, after every child row's node has been
            // closed.
            composer.endNode(); // end Column
        } else {
            // This is reached only when flags allow skipping and the composer is skipping; the
            // previous content is kept unchanged.
            composer.skipToGroupEnd();
        }

        // Always returns Unit, whether the content was emitted or skipped.
        return kotlin.Unit.INSTANCE;
    }

}

/*
 * Composes the event editor as one vertically scrolling column. The values are read from the
 * MutableState holders given to the constructor, and edits are written back through callbacks
 * remembered in composer slots: StateUpdater for the text fields and switches, and
 * ResetStateAction for the picker buttons, which set openPicker. The all-day flag hides both time
 * buttons and changes the end label. The has-end flag adds the end row and, when endsBeforeStart
 * was passed as true, a warning line. Because all state lives in the holders, a recomposition
 * redraws from their current values without keeping any copy here.
 */
package app.chat;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.State;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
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
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import java.time.format.DateTimeFormatter;

/** Body of the event editor: title, all-day switch, day and time pickers, optional end, place and note. */
public final class EventEditorContent implements Function2 {
    /**
     * Fixed when this instance is built and never recomputed from the day or time states, so the
     * warning reflects whatever the caller passed.
     */
    public final /* synthetic */ boolean endsBeforeStart;
    public final /* synthetic */ MutableState title;
    public final /* synthetic */ MutableState allDay;
    /**
     * In this class it is only written, by the four ResetStateAction callbacks with codes 1 to 4,
     * one per picker button.
     */
    public final /* synthetic */ MutableState openPicker;
    /**
     * Shared by the start-day and end-day buttons, as timeFormatter is shared by both time
     * buttons, so both ends are always labelled in the same format.
     */
    public final /* synthetic */ DateTimeFormatter dayFormatter;
    public final /* synthetic */ MutableState startDay;
    public final /* synthetic */ DateTimeFormatter timeFormatter;
    public final /* synthetic */ MutableState startTime;
    public final /* synthetic */ MutableState hasEnd;
    public final /* synthetic */ MutableState endDay;
    public final /* synthetic */ MutableState endTime;
    public final /* synthetic */ MutableState place;
    public final /* synthetic */ MutableState note;

    public /* synthetic */ EventEditorContent(boolean endsBeforeStart, MutableState title, MutableState allDay, MutableState openPicker, DateTimeFormatter dayFormatter, MutableState startDay, DateTimeFormatter timeFormatter, MutableState startTime, MutableState hasEnd, MutableState endDay, MutableState endTime, MutableState place, MutableState note) {
        this.endsBeforeStart = endsBeforeStart;
        this.title = title;
        this.allDay = allDay;
        this.openPicker = openPicker;
        this.dayFormatter = dayFormatter;
        this.startDay = startDay;
        this.timeFormatter = timeFormatter;
        this.startTime = startTime;
        this.hasEnd = hasEnd;
        this.endDay = endDay;
        this.endTime = endTime;
        this.place = place;
        this.note = note;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is the changed-flags integer; it is unboxed only for the skip test
        // below.
        Composer composer = (Composer) obj;
        // The short path that only calls composer.skipToGroupEnd() and draws nothing is taken only when the low
        // two bits of the flags equal 2 and composer.getSkipping() holds.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion modifier = Modifier.Companion;
            // The scroll state is remembered, so the scroll position survives recomposition. The
            // test tag lets UI tests find the editor root.
            Modifier editorModifier = TestTagKt.testTag(ScrollKt.verticalScroll(modifier, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), "event-editor");
            // Used both as the column's gap between sections and as the spacer width between each
            // switch and its label.
            float sectionSpacing = Dimens.section;
            // Every column and row below is opened with this same sequence and closed by a
            // composer.endNode(). This column closes at the end; the all-day, start, has-end and end
            // rows close right after their content. Adding or removing a row means moving the
            // whole sequence together with its closing call.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeAdapters.spacedBy(sectionSpacing), Alignment.Companion.getStart(), composer, 0);
            int columnKey = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, editorModifier);
            // One node constructor and the four setter functions below are fetched once and reused
            // for every row, because they are the same for every layout node.
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // composer.getInserting() picks between composer.createNode with the node constructor and composer.useNode(). The
            // four setters then follow in this order each time.
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, columnPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, columnLocals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written only when composer.getInserting() holds or the slot no longer matches
            // columnKey, so an unchanged key skips the write.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(Integer.valueOf(columnKey));
                composer.apply(Integer.valueOf(columnKey), setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, columnMaterialized, setModifier);

            // The text is read from the state on every pass, so each edit that the callback writes
            // back shows on the next recomposition.
            MutableState title = this.title;
            String titleValue = (String) title.getValue();
            Modifier titleModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "event-title-field");
            // Callbacks are built only when the slot holds the marker Composer.Companion.getEmpty(). They are then
            // stored with f0 and reused on later passes, keeping the state object they were built
            // with.
            Object onTitleChange = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (onTitleChange == empty) {
                // The number given to StateUpdater picks its action inside that class; this file
                // uses 16 for the title, 17 for the place, 18 for the note, 19 for all-day and 20
                // for has-end, each paired with its own state.
                onTitleChange = new StateUpdater(title, 16);
                composer.updateRememberedValue(onTitleChange);
            }
            TextFieldKt.TextField(titleValue, (Function1) onTitleChange, titleModifier, false, false, null, EditorLabels.title, null, null, null, null, null, null, false,
                    null, null, null, true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464);

            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal rowStart = Arrangement.INSTANCE.getStart();
            // The all-day row uses a start arrangement with vertical centring so the switch and
            // its label line up.
            MeasurePolicy allDayRowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48);
            int allDayRowKey = composer.getCompoundKeyHash();
            CompositionLocalMap allDayRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier allDayRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, allDayRowPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, allDayRowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), allDayRowKey)) {
                composer.updateRememberedValue(Integer.valueOf(allDayRowKey));
                composer.apply(Integer.valueOf(allDayRowKey), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, allDayRowMaterialized, setModifier);
            MutableState allDay = this.allDay;
            boolean allDayValue = (Boolean) allDay.getValue();
            Object onAllDayChange = composer.rememberedValue();
            if (onAllDayChange == empty) {
                onAllDayChange = new StateUpdater(allDay, 19);
                composer.updateRememberedValue(onAllDayChange);
            }
            Function1 allDayChange = (Function1) onAllDayChange;
            Modifier allDayModifier = TestTagKt.testTag(modifier, "event-all-day");
            // The same object as allDay, read again later for the start time, the end label and
            // the end time, so each of these sees the value current at that moment in the pass.
            State allDayState = allDay;
            SwitchKt.Switch(allDayValue, allDayChange, allDayModifier, null, false, null, null, composer, 432, 120);
            SpacerKt.Spacer(ComposeAdapters.width(modifier, sectionSpacing), composer, 0);
            ComposeAdapters.text("All day", null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3078, 0, 131062);
            composer.endNode();

            // Gap between the day and time buttons in both the start row and the end row.
            float itemSpacing = Dimens.item;
            Arrangement.HorizontalOrVertical itemArrangement = ComposeAdapters.spacedBy(itemSpacing);
            Alignment.Vertical rowTop = Alignment.Companion.getTop();
            MeasurePolicy startRowPolicy = RowKt.rowMeasurePolicy(itemArrangement, rowTop, composer, 0);
            int startRowKey = composer.getCompoundKeyHash();
            CompositionLocalMap startRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier startRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, startRowPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, startRowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), startRowKey)) {
                composer.updateRememberedValue(Integer.valueOf(startRowKey));
                composer.apply(Integer.valueOf(startRowKey), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, startRowMaterialized, setModifier);
            // Remembered slots are consumed in call order, so these remember blocks must keep the
            // same order on every pass. Conditional ones sit inside replace groups so that a
            // hidden branch does not shift the slots of the controls after it.
            Object openDay = composer.rememberedValue();
            MutableState openPicker = this.openPicker;
            if (openDay == empty) {
                // ResetStateAction numbers follow the same pattern: 1 start day, 2 start time, 3 end
                // day, 4 end time. PickerLabel uses 1, 2, 3 and 0 for the same four.
                openDay = new ResetStateAction(openPicker, 1);
                composer.updateRememberedValue(openDay);
            }
            Function0 onOpenDay = (Function0) openDay;
            Modifier dayModifier = TestTagKt.testTag(modifier, "event-day");
            MutableState startDay = this.startDay;
            DateTimeFormatter dayFormatter = this.dayFormatter;
            // The button label is a remembered composable lambda with its own key; PickerLabel
            // gets the formatter, the state to show and its own picker code.
            ButtonKt.TextButton(onOpenDay, dayModifier, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-252266559, true, new PickerLabel(dayFormatter, startDay, 1), composer, 54),
                    composer, 805306422, 508);
            boolean isAllDay = (Boolean) allDayState.getValue();
            DateTimeFormatter timeFormatter = this.timeFormatter;
            // Example: with allDay true, the start row holds only the day button, and the empty
            // group with a different key keeps the group structure balanced.
            if (!isAllDay) {
                // Each branch opens a group with its own key and closes it with composer.endReplaceGroup(),
                // so the group count is the same either way. Keep the keys distinct.
                composer.startReplaceGroup(-329342493);
                Object openTime = composer.rememberedValue();
                if (openTime == empty) {
                    openTime = new ResetStateAction(openPicker, 2);
                    composer.updateRememberedValue(openTime);
                }
                Function0 onOpenTime = (Function0) openTime;
                Modifier timeModifier = TestTagKt.testTag(modifier, "event-time");
                MutableState startTime = this.startTime;
                ButtonKt.TextButton(onOpenTime, timeModifier, false, null, null, null, null, null, null,
                        (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(1073957532, true, new PickerLabel(timeFormatter, startTime, 2), composer, 54), composer, 805306422, 508);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-329132034);
                composer.endReplaceGroup();
            }
            // Closes the start row, so the has-end row below starts as a sibling in the outer
            // column.
            composer.endNode();

            MeasurePolicy hasEndRowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48);
            int hasEndRowKey = composer.getCompoundKeyHash();
            CompositionLocalMap hasEndRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier hasEndRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, hasEndRowPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, hasEndRowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hasEndRowKey)) {
                composer.updateRememberedValue(Integer.valueOf(hasEndRowKey));
                composer.apply(Integer.valueOf(hasEndRowKey), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, hasEndRowMaterialized, setModifier);
            MutableState hasEnd = this.hasEnd;
            boolean hasEndValue = (Boolean) hasEnd.getValue();
            Object onHasEndChange = composer.rememberedValue();
            if (onHasEndChange == empty) {
                onHasEndChange = new StateUpdater(hasEnd, 20);
                composer.updateRememberedValue(onHasEndChange);
            }
            SwitchKt.Switch(hasEndValue, (Function1) onHasEndChange,
                    TestTagKt.testTag(modifier, "event-has-end"), null, false, null, null, composer, 432, 120);
            SpacerKt.Spacer(ComposeAdapters.width(modifier, sectionSpacing), composer, 0);
            // The label text follows all-day: true gives "More than one day", false gives "Add an
            // end"; the switch itself is the same either way.
            String endLabel = ((Boolean) allDayState.getValue()).booleanValue() ? "More than one day" : "Add an end";
            long endLabelSize = TextUnitKt.getSp(14);
            ComposeAdapters.text(endLabel, null, 0L, endLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                    131062);
            composer.endNode();

            // The end row, its buttons and the warning exist only while hasEnd is true at this
            // pass. Turning it off removes them all, and the empty group with another key takes
            // their place.
            if ((Boolean) hasEnd.getValue()) {
                composer.startReplaceGroup(-195273504);
                MeasurePolicy endRowPolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(itemSpacing), rowTop, composer, 0);
                int endRowKey = composer.getCompoundKeyHash();
                CompositionLocalMap endRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier endRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, endRowPolicy, setPolicy);
                ComposeAdapters.updaterSet(composer, endRowLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), endRowKey)) {
                    composer.updateRememberedValue(Integer.valueOf(endRowKey));
                    composer.apply(Integer.valueOf(endRowKey), setKeyHash);
                }
                ComposeAdapters.updaterSet(composer, endRowMaterialized, setModifier);
                Object openEndDay = composer.rememberedValue();
                if (openEndDay == empty) {
                    openEndDay = new ResetStateAction(openPicker, 3);
                    composer.updateRememberedValue(openEndDay);
                }
                Function0 onOpenEndDay = (Function0) openEndDay;
                Modifier endDayModifier = TestTagKt.testTag(modifier, "event-end-day");
                MutableState endDay = this.endDay;
                ButtonKt.TextButton(onOpenEndDay, endDayModifier, false, null, null, null, null, null, null,
                        (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(2035797989, true, new PickerLabel(dayFormatter, endDay, 3), composer, 54), composer, 805306422, 508);
                // As in the start row, the end-time button is left out for all-day events, and an
                // empty group keeps the structure balanced.
                if (!((Boolean) allDayState.getValue())) {
                    composer.startReplaceGroup(-434216411);
                    Object openEndTime = composer.rememberedValue();
                    if (openEndTime == empty) {
                        openEndTime = new ResetStateAction(openPicker, 4);
                        composer.updateRememberedValue(openEndTime);
                    }
                    Function0 onOpenEndTime = (Function0) openEndTime;
                    Modifier endTimeModifier = TestTagKt.testTag(modifier, "event-end-time");
                    MutableState endTime = this.endTime;
                    ButtonKt.TextButton(onOpenEndTime, endTimeModifier, false, null, null, null, null, null, null,
                            (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-633514048, true, new PickerLabel(timeFormatter, endTime, 0), composer, 54), composer, 805306422, 508);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-433980966);
                    composer.endReplaceGroup();
                }
                composer.endNode();
                // This check is nested inside the has-end branch, so endsBeforeStart true with
                // hasEnd false shows no warning.
                if (this.endsBeforeStart) {
                    composer.startReplaceGroup(-194639523);
                    long warningSize = TextUnitKt.getSp(12);
                    ComposeAdapters.text("It ends before it starts.", null, ComposeAdapters.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), warningSize, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-194529287);
                    composer.endReplaceGroup();
                }
                // Closes the outer has-end group only after the end row node and the warning group
                // are both closed; changing this nesting order would unbalance the composer.
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-194511431);
                composer.endReplaceGroup();
            }

            // The place is edited as free text through its StateUpdater and stored as typed.
            MutableState place = this.place;
            String placeValue = (String) place.getValue();
            Modifier placeModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F),
                    "event-place-field");
            Object onPlaceChange = composer.rememberedValue();
            if (onPlaceChange == empty) {
                onPlaceChange = new StateUpdater(place, 17);
                composer.updateRememberedValue(onPlaceChange);
            }
            TextFieldKt.TextField(placeValue, (Function1) onPlaceChange, placeModifier, false, false, null, EditorLabels.place, null, null, null, null, null, null, false,
                    null, null, null, true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464);

            // The note field follows the same read-and-remember pattern as the title and place,
            // with different option arguments to TextField.
            MutableState note = this.note;
            String noteValue = (String) note.getValue();
            Modifier noteModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F),
                    "event-note-field");
            Object onNoteChange = composer.rememberedValue();
            if (onNoteChange == empty) {
                onNoteChange = new StateUpdater(note, 18);
                composer.updateRememberedValue(onNoteChange);
            }
            TextFieldKt.TextField(noteValue, (Function1) onNoteChange, noteModifier, false, false, null, EditorLabels.note, null, null, null, null, null, null, false,
                    null, null, null, false, 0, 2, null, null, null, composer, 1573296, 805306368, 0, 7864248);
            long hintSize = TextUnitKt.getSp(12);
            // The hint uses the theme's onSurfaceVariant colour at 12 sp, so it reads as secondary
            // text below the fields.
            ComposeAdapters.text("Everyone in this chat gets it, and sees who answers what. A place is shown as written; nothing looks it up.",
                    null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), hintSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3072, 0, 131058);
            // Closes the outer scrolling column, so it must stay the last layout call in the draw
            // path.
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}

package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import java.time.format.DateTimeFormatter;

/** Body of the event editor: title, all-day switch, day and time pickers, optional end, place and note. */
public final class EventEditorContent implements Function2 {
    public final /* synthetic */ boolean endsBeforeStart;
    public final /* synthetic */ U.Y_2 title;
    public final /* synthetic */ U.Y_2 allDay;
    public final /* synthetic */ U.Y_2 openPicker;
    public final /* synthetic */ DateTimeFormatter dayFormatter;
    public final /* synthetic */ U.Y_2 startDay;
    public final /* synthetic */ DateTimeFormatter timeFormatter;
    public final /* synthetic */ U.Y_2 startTime;
    public final /* synthetic */ U.Y_2 hasEnd;
    public final /* synthetic */ U.Y_2 endDay;
    public final /* synthetic */ U.Y_2 endTime;
    public final /* synthetic */ U.Y_2 place;
    public final /* synthetic */ U.Y_2 note;

    public /* synthetic */ EventEditorContent(boolean endsBeforeStart, U.Y_2 title, U.Y_2 allDay, U.Y_2 openPicker, DateTimeFormatter dayFormatter, U.Y_2 startDay, DateTimeFormatter timeFormatter, U.Y_2 startTime, U.Y_2 hasEnd, U.Y_2 endDay, U.Y_2 endTime, U.Y_2 place, U.Y_2 note) {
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
        U.q_2 composer = (U.q_2) obj;
        // The short path that only calls composer.P() and draws nothing is taken only when the low
        // two bits of the flags equal 2 and composer.B() holds.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            g0.n_2 modifier = g0.n_2.a;
            g0.q_2 editorModifier = androidx.compose.ui.platform.a_2.a(a2.D_2.X(modifier, a2.D_2.O(composer)), "event-editor");
            float sectionSpacing = Spacing.section;
            // Every column and row below is opened with this same sequence and closed by a
            // composer.p(true). This column closes at the end; the all-day, start, has-end and end
            // rows close right after their content. Adding or removing a row means moving the
            // whole sequence together with its closing call.
            A.A_2 columnPolicy = A.y_2.a(new A.g_2(sectionSpacing), g0.b_2.p, composer, 0);
            int columnKey = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnMaterialized = g0.a_2.d(composer, editorModifier);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeConstructor = E0.j_2.b;
            composer.Z();
            // composer.O picks between composer.l with the node constructor and composer.i0. The
            // four setters then follow in this order each time.
            if (composer.O) {
                composer.l(nodeConstructor);
            } else {
                composer.i0();
            }
            E0.h_2 setPolicy = E0.j_2.f;
            U.d_2.T(composer, columnPolicy, setPolicy);
            E0.h_2 setLocals = E0.j_2.e;
            U.d_2.T(composer, columnLocals, setLocals);
            E0.h_2 setKeyHash = E0.j_2.g;
            // The key hash is written only when composer.O holds or the slot no longer matches
            // columnKey, so an unchanged key skips the write.
            if (composer.O || !Intrinsics.areEqual(composer.K(), columnKey)) {
                c.b_2.o(columnKey, composer, columnKey, setKeyHash);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, columnMaterialized, setModifier);

            U.Y_2 title = this.title;
            String titleValue = (String) title.getValue();
            g0.q_2 titleModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifier, 1.0F), "event-title-field");
            // Callbacks are built only when the slot holds the marker U.m_2.a. They are then
            // stored with f0 and reused on later passes, keeping the state object they were built
            // with.
            Object onTitleChange = composer.K();
            U.S_2 empty = U.m_2.a;
            if (onTitleChange == empty) {
                // The StateUpdater numbers keep the fields apart: 16 title, 17 place, 18 note, 19
                // all-day, 20 has-end. Reusing a number would give two fields the same variant.
                onTitleChange = new StateUpdater(title, 16);
                composer.f0(onTitleChange);
            }
            R.S1_2.b(titleValue, (Function1) onTitleChange, titleModifier, false, false, null, EditorLabels.title, null, null, null, null, null, null, false,
                    null, null, null, true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464);

            g0.h_2 centerVertically = g0.b_2.n;
            A.b_2 rowStart = A.j_2.a;
            A.p0_2 allDayRowPolicy = A.n0_2.b(rowStart, centerVertically, composer, 48);
            int allDayRowKey = composer.P;
            U.i0_2 allDayRowLocals = composer.m();
            g0.q_2 allDayRowMaterialized = g0.a_2.d(composer, modifier);
            composer.Z();
            if (composer.O) {
                composer.l(nodeConstructor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, allDayRowPolicy, setPolicy);
            U.d_2.T(composer, allDayRowLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), allDayRowKey)) {
                c.b_2.o(allDayRowKey, composer, allDayRowKey, setKeyHash);
            }
            U.d_2.T(composer, allDayRowMaterialized, setModifier);
            U.Y_2 allDay = this.allDay;
            boolean allDayValue = (Boolean) allDay.getValue();
            Object onAllDayChange = composer.K();
            if (onAllDayChange == empty) {
                onAllDayChange = new StateUpdater(allDay, 19);
                composer.f0(onAllDayChange);
            }
            Function1 allDayChange = (Function1) onAllDayChange;
            g0.q_2 allDayModifier = androidx.compose.ui.platform.a_2.a(modifier, "event-all-day");
            U.L0_2 allDayState = allDay;
            androidx.compose.material3.a_2.a(allDayValue, allDayChange, allDayModifier, null, false, null, null, composer, 432, 120);
            // The spacer between switch and label uses the section spacing, as the has-end row
            // does.
            A.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifier, sectionSpacing));
            R.F2_2.b("All day", null, 0L, N2.k_2.w(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3078, 0, 131062);
            composer.p(true);

            float itemSpacing = Spacing.item;
            A.g_2 itemArrangement = new A.g_2(itemSpacing);
            g0.h_2 rowTop = g0.b_2.m;
            A.p0_2 startRowPolicy = A.n0_2.b(itemArrangement, rowTop, composer, 0);
            int startRowKey = composer.P;
            U.i0_2 startRowLocals = composer.m();
            g0.q_2 startRowMaterialized = g0.a_2.d(composer, modifier);
            composer.Z();
            if (composer.O) {
                composer.l(nodeConstructor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, startRowPolicy, setPolicy);
            U.d_2.T(composer, startRowLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), startRowKey)) {
                c.b_2.o(startRowKey, composer, startRowKey, setKeyHash);
            }
            U.d_2.T(composer, startRowMaterialized, setModifier);
            Object openDay = composer.K();
            U.Y_2 openPicker = this.openPicker;
            if (openDay == empty) {
                // PickerOpener numbers follow the same pattern: 1 start day, 2 start time, 3 end
                // day, 4 end time. PickerLabel uses 1, 2, 3 and 0 for the same four.
                openDay = new PickerOpener(openPicker, 1);
                composer.f0(openDay);
            }
            Function0 onOpenDay = (Function0) openDay;
            g0.q_2 dayModifier = androidx.compose.ui.platform.a_2.a(modifier, "event-day");
            U.Y_2 startDay = this.startDay;
            DateTimeFormatter dayFormatter = this.dayFormatter;
            R.c2_2.g(onOpenDay, dayModifier, false, null, null, null, null, null, null, c0.f_2.b(-252266559, new PickerLabel(dayFormatter, startDay, 1), composer),
                    composer, 805306422, 508);
            // All-day is read again from the state here, so the start time picker is left out
            // while all-day is on.
            boolean isAllDay = (Boolean) allDayState.getValue();
            DateTimeFormatter timeFormatter = this.timeFormatter;
            if (!isAllDay) {
                // Each branch opens a group with its own key and closes it with composer.p(false),
                // so the group count is the same either way. Keep the keys distinct.
                composer.V(-329342493);
                Object openTime = composer.K();
                if (openTime == empty) {
                    openTime = new PickerOpener(openPicker, 2);
                    composer.f0(openTime);
                }
                Function0 onOpenTime = (Function0) openTime;
                g0.q_2 timeModifier = androidx.compose.ui.platform.a_2.a(modifier, "event-time");
                U.Y_2 startTime = this.startTime;
                R.c2_2.g(onOpenTime, timeModifier, false, null, null, null, null, null, null,
                        c0.f_2.b(1073957532, new PickerLabel(timeFormatter, startTime, 2), composer), composer, 805306422, 508);
                composer.p(false);
            } else {
                composer.V(-329132034);
                composer.p(false);
            }
            composer.p(true);

            A.p0_2 hasEndRowPolicy = A.n0_2.b(rowStart, centerVertically, composer, 48);
            int hasEndRowKey = composer.P;
            U.i0_2 hasEndRowLocals = composer.m();
            g0.q_2 hasEndRowMaterialized = g0.a_2.d(composer, modifier);
            composer.Z();
            if (composer.O) {
                composer.l(nodeConstructor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, hasEndRowPolicy, setPolicy);
            U.d_2.T(composer, hasEndRowLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), hasEndRowKey)) {
                c.b_2.o(hasEndRowKey, composer, hasEndRowKey, setKeyHash);
            }
            U.d_2.T(composer, hasEndRowMaterialized, setModifier);
            U.Y_2 hasEnd = this.hasEnd;
            boolean hasEndValue = (Boolean) hasEnd.getValue();
            Object onHasEndChange = composer.K();
            if (onHasEndChange == empty) {
                onHasEndChange = new StateUpdater(hasEnd, 20);
                composer.f0(onHasEndChange);
            }
            androidx.compose.material3.a_2.a(hasEndValue, (Function1) onHasEndChange,
                    androidx.compose.ui.platform.a_2.a(modifier, "event-has-end"), null, false, null, null, composer, 432, 120);
            A.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifier, sectionSpacing));
            // The same switch reads "More than one day" when all-day is on and "Add an end"
            // otherwise.
            String endLabel = ((Boolean) allDayState.getValue()).booleanValue() ? "More than one day" : "Add an end";
            long endLabelSize = N2.k_2.w(14);
            R.F2_2.b(endLabel, null, 0L, endLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                    131062);
            composer.p(true);

            // The end row and the ordering warning appear only while has-end is on. With all-day
            // on, the end row holds only the end-day picker.
            if ((Boolean) hasEnd.getValue()) {
                composer.V(-195273504);
                A.p0_2 endRowPolicy = A.n0_2.b(new A.g_2(itemSpacing), rowTop, composer, 0);
                int endRowKey = composer.P;
                U.i0_2 endRowLocals = composer.m();
                g0.q_2 endRowMaterialized = g0.a_2.d(composer, modifier);
                composer.Z();
                if (composer.O) {
                    composer.l(nodeConstructor);
                } else {
                    composer.i0();
                }
                U.d_2.T(composer, endRowPolicy, setPolicy);
                U.d_2.T(composer, endRowLocals, setLocals);
                if (composer.O || !Intrinsics.areEqual(composer.K(), endRowKey)) {
                    c.b_2.o(endRowKey, composer, endRowKey, setKeyHash);
                }
                U.d_2.T(composer, endRowMaterialized, setModifier);
                Object openEndDay = composer.K();
                if (openEndDay == empty) {
                    openEndDay = new PickerOpener(openPicker, 3);
                    composer.f0(openEndDay);
                }
                Function0 onOpenEndDay = (Function0) openEndDay;
                g0.q_2 endDayModifier = androidx.compose.ui.platform.a_2.a(modifier, "event-end-day");
                U.Y_2 endDay = this.endDay;
                R.c2_2.g(onOpenEndDay, endDayModifier, false, null, null, null, null, null, null,
                        c0.f_2.b(2035797989, new PickerLabel(dayFormatter, endDay, 3), composer), composer, 805306422, 508);
                if (!((Boolean) allDayState.getValue())) {
                    composer.V(-434216411);
                    Object openEndTime = composer.K();
                    if (openEndTime == empty) {
                        openEndTime = new PickerOpener(openPicker, 4);
                        composer.f0(openEndTime);
                    }
                    Function0 onOpenEndTime = (Function0) openEndTime;
                    g0.q_2 endTimeModifier = androidx.compose.ui.platform.a_2.a(modifier, "event-end-time");
                    U.Y_2 endTime = this.endTime;
                    R.c2_2.g(onOpenEndTime, endTimeModifier, false, null, null, null, null, null, null,
                            c0.f_2.b(-633514048, new PickerLabel(timeFormatter, endTime, 0), composer), composer, 805306422, 508);
                    composer.p(false);
                } else {
                    composer.V(-433980966);
                    composer.p(false);
                }
                composer.p(true);
                // endsBeforeStart comes in through the constructor, so the warning follows that
                // value and not the end day or time shown here.
                if (this.endsBeforeStart) {
                    composer.V(-194639523);
                    long warningSize = N2.k_2.w(12);
                    R.F2_2.b("It ends before it starts.", null, ((R.a0_2) composer.k(R.c0_2.a)).w, warningSize, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058);
                    composer.p(false);
                } else {
                    composer.V(-194529287);
                    composer.p(false);
                }
                // This closes the group opened with key -195273504 for the end section.
                composer.p(false);
            } else {
                composer.V(-194511431);
                composer.p(false);
            }

            U.Y_2 place = this.place;
            String placeValue = (String) place.getValue();
            g0.q_2 placeModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifier, 1.0F),
                    "event-place-field");
            Object onPlaceChange = composer.K();
            if (onPlaceChange == empty) {
                onPlaceChange = new StateUpdater(place, 17);
                composer.f0(onPlaceChange);
            }
            R.S1_2.b(placeValue, (Function1) onPlaceChange, placeModifier, false, false, null, EditorLabels.place, null, null, null, null, null, null, false,
                    null, null, null, true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464);

            U.Y_2 note = this.note;
            String noteValue = (String) note.getValue();
            g0.q_2 noteModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifier, 1.0F),
                    "event-note-field");
            Object onNoteChange = composer.K();
            if (onNoteChange == empty) {
                onNoteChange = new StateUpdater(note, 18);
                composer.f0(onNoteChange);
            }
            // The note field passes false and 2 where the title and place fields pass true and 0,
            // along with its own flag words.
            R.S1_2.b(noteValue, (Function1) onNoteChange, noteModifier, false, false, null, EditorLabels.note, null, null, null, null, null, null, false,
                    null, null, null, false, 0, 2, null, null, null, composer, 1573296, 805306368, 0, 7864248);
            long hintSize = N2.k_2.w(12);
            // This hint is always shown after the note field, at size 12 like the warning but with
            // a different theme color entry.
            R.F2_2.b("Everyone in this chat gets it, and sees who answers what. A place is shown as written; nothing looks it up.",
                    null, ((R.a0_2) composer.k(R.c0_2.a)).s, hintSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3072, 0, 131058);
            // This closes the outer column opened at the top.
            composer.p(true);
        }
        return Unit.INSTANCE;
    }
}

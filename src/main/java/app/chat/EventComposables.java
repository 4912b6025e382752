/*
 * Draws an event message in a chat as Compose UI: a card with the event's details and answer
 * buttons, a per-answer summary of who replied, and a dialog for creating or editing an event with
 * its own date and time pickers. eventCard builds the card and calls showRsvpSummary for the
 * answer lines; both functions walk the shared rsvpOptions list, so the order of the chips and the
 * order of the summary lines come from the same pairs. Each composable follows the same sequence.
 * It folds its parameters into a $dirty bit mask, either skips or emits its content, and then
 * registers a restart lambda that calls it again with the same arguments. eventEditDialog keeps
 * every form field in remembered MutableState and passes those state objects to the content, save
 * and picker lambdas, which read and write the shared fields.
 */
package app.chat;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import android.content.Context;
import android.text.format.DateFormat;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.fragment.Strings;
import kotlin.Unit;
import app.model.Answer;
import app.model.CallState;
import app.model.Event;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Holder for static composables and the answer options they share; it declares no instance state.
 */
public abstract class EventComposables {
    /**
     * Ordered answer value and display label pairs. The values are compared with Answer.text, and
     * the list order sets both the summary line order and the left-to-right chip order.
     */
    public static final List rsvpOptions = CollectionsKt.listOf(new Pair[]{new Pair("yes", "Going"), new Pair("maybe", "Maybe"), new Pair("no", "Can't go")});

    /**
     * Emits one line per answer option that has at least one responder, or a single placeholder
     * line when nobody has answered. Parameters use 3-bit slots in $changed and $dirty: rsvp at
     * 2/4, me at 16/32 and nameOf at 128/256.
     */
    public static final void showRsvpSummary(CallState rsvp, long me, Function1 nameOf, Composer composer, int $changed) {
        composer.startRestartGroup(1272318905);
        int $dirty = $changed;
        // A slot the caller left at zero means its stability is unknown, so the composer compares
        // the argument itself and records "changed" (4) or "same" (2).
        if (($changed & 6) == 0) {
            $dirty |= composer.changedInstance(rsvp) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.changed(me) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changedInstance(nameOf) ? 256 : 128;
        }
        // 147 masks the force bit plus each slot's "same" bit; a result of 146 means all three
        // arguments are unchanged and no forced recomposition is pending, so the body is skipped
        // when the composer allows it.
        if ((($dirty & 147) == 146 && composer.getSkipping()) ? false : true) {
            composer.startReplaceGroup(-1367207151);
            List<String> lines = new ArrayList<>();
            // Outer loop over the three options; for each one the matching answers are gathered,
            // then turned into a line or nothing.
            for (Pair pair : (List<Pair>) rsvpOptions) {
                String value = (String) pair.getFirst();
                String label = (String) pair.getSecond();
                // Everyone who gave this answer, keyed by user id.
                LinkedHashMap filtered = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) rsvp.answers.entrySet()) {
                    // Matching is exact string equality, so an answer whose text is not one of the
                    // option values never appears in any line.
                    if (Objects.equals(((Answer) entry.getValue()).text, value)) {
                        filtered.put(entry.getKey(), entry.getValue());
                    }
                }
                // Sorts the user ids, not display names, so entries within a line are in ascending
                // id order, whatever the names look like.
                List names = CollectionsKt.sorted((Iterable) filtered.keySet());
                String str = null;
                // The empty and non-empty branches open groups with different keys so the composer
                // can tell which branch ran on the previous pass.
                if (names.isEmpty()) {
                    composer.startReplaceGroup(404049155);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(404093578);
                    int count = names.size();
                    // The transform depends only on me and nameOf, so it is rebuilt when either of
                    // their slots reports "changed", and rsvp changes reuse it.
                    boolean changed = ($dirty & 112) == 32 || ($dirty & 896) == 256;
                    Object nameMapper = composer.rememberedValue();
                    if (changed || nameMapper == Composer.Companion.getEmpty()) {
                        nameMapper = new ChatMapper(0, me, nameOf);
                        composer.updateRememberedValue(nameMapper);
                    }
                    // joinToString with limit -1 lists every id, passing each through the
                    // remembered transform. For example, ids 7 and 3 answering "yes" give "Going
                    // 2: " followed by the mapped forms of 3 and then 7.
                    str = label + " " + count + ": " + CollectionsKt.joinToString(names, ", ", "", "", -1, "...", (Function1) nameMapper);
                    composer.endReplaceGroup();
                }
                // A null str means no one chose this option, so the option is left out rather than
                // shown with a zero count.
                if (str != null) {
                    lines.add(str);
                }
            }
            composer.endReplaceGroup();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // lines is empty only when none of the options matched any answer, which includes an
            // empty answers map.
            if (lines.isEmpty()) {
                composer.startReplaceGroup(566560258);
                long fontSize = TextUnitKt.getSp(12);
                long textColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                ComposeAdapters.text("No answers yet.", TestTagKt.testTag(modifierCompanion, "rsvp-none"), textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(566705059);
                for (String line : lines) {
                    long fontSize = TextUnitKt.getSp(12);
                    ComposeAdapters.text(line, TestTagKt.testTag(modifierCompanion, "rsvp-line"), 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131060);
                }
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in this scope can trigger a recomposition;
        // otherwise the registered lambda re-invokes this function with the same arguments and the
        // original $changed.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeScreenUpdater(rsvp, me, nameOf, $changed));
        }
    }

    /**
     * Builds the event card as a column: header, title, time, optional other-zone time, place and
     * note, organizer, answer chips with a visibility notice, the answer summary, and an optional
     * calendar button. Slots: rsvp at 16/32, me at 128/256, nameOf at 1024/2048, onAnswer at
     * 8192/16384, onAddToCalendar at 65536/131072 and onLongPress at 524288/1048576.
     */
    public static final void eventCard(ChatEntry entry, CallState rsvp, long me, Function1 nameOf, Function1 onAnswer, Function0 onAddToCalendar, Function0 onLongPress, Composer composer, int $changed) {
        composer.startRestartGroup(483101025);
        int $dirty = $changed;
        if (($changed & 48) == 0) {
            $dirty |= composer.changedInstance(rsvp) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changed(me) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.changedInstance(nameOf) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= composer.changedInstance(onAnswer) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= composer.changedInstance(onAddToCalendar) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty |= composer.changedInstance(onLongPress) ? 1048576 : 524288;
        }
        // 599184 is the sum of the six "same" bits; entry's slot is not tested, and the body reads
        // no field of entry, only passing it to the restart lambda.
        if (($dirty & 599185) == 599184 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Long meKey = Long.valueOf(me);
            // The answers map is keyed by boxed user id, so me is boxed before lookup; a null
            // result leaves myAnswer null and no chip is shown as selected.
            Answer answer = (Answer) rsvp.answers.get(meKey);
            String myAnswer;
            if (answer != null) {
                myAnswer = answer.text;
            } else {
                myAnswer = null;
            }
            RoundedCornerShape shape = ComposeAdapters.roundedCornerShape(Dimens.cardCorner);
            Event event = rsvp.event;
            // composer.changed compares the event with the value stored on the previous pass, so
            // the formatted time line is recomputed only when the event differs or on first
            // composition.
            boolean eventChanged = composer.changed(event);
            Object dateValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (eventChanged || dateValue == empty) {
                dateValue = EventTimes.whenLine(event);
                composer.updateRememberedValue(dateValue);
            }
            String dateLine = (String) dateValue;
            // A second remembered slot caches the other-zone line under the same event key; it may
            // legitimately hold null, which differs from the empty marker and so is still reused.
            boolean eventChanged2 = composer.changed(event);
            Object theirValue = composer.rememberedValue();
            if (eventChanged2 || theirValue == empty) {
                ZoneId mine = ZoneId.systemDefault();
                Locale phoneLocale = Locale.getDefault();
                // When the event has its own time zone and it differs from the phone's, show the start there too.
                String line = null;
                Long start = event.start;
                if (start != null) {
                    long startSeconds = start;
                    String zoneName = event.tz;
                    // An event without a start or without a zone name, or whose zone name
                    // ZoneId.of rejects, leaves line null and no extra row is drawn.
                    if (zoneName != null) {
                        ZoneId theirs;
                        try {
                            theirs = ZoneId.of(zoneName);
                        } catch (Throwable e) {
                            theirs = null;
                        }
                        if (theirs != null) {
                            Instant instant = Instant.ofEpochSecond(startSeconds);
                            // Offsets are compared at the event's own instant, so a zone that only
                            // differs from the phone during part of the year shows the line only
                            // for events in that part. Different zone ids with the same offset at
                            // that moment show nothing.
                            if (!Objects.equals(theirs.getRules().getOffset(instant), mine.getRules().getOffset(instant))) {
                                ZonedDateTime theirTime = instant.atZone(theirs);
                                ZonedDateTime myTime = instant.atZone(mine);
                                String clock = theirTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(phoneLocale));
                                // The weekday prefix appears only when the event's local date in
                                // its zone differs from the phone's local date for the same
                                // instant.
                                String dayPrefix = !Objects.equals(theirTime.toLocalDate(), myTime.toLocalDate())
                                        ? Strings.concat(theirTime.format(DateTimeFormatter.ofPattern("EEE", phoneLocale)), " ") : "";
                                // Keeps only the text after the last slash of the zone id, and a
                                // zone name without a slash is kept whole. For example,
                                // "America/New_York" at 18:00 there, on the same date as the
                                // phone, becomes "6:00 PM New York time" in a US locale.
                                int slash = StringsKt.lastIndexOf(zoneName, '/', StringsKt.getLastIndex(zoneName), false);
                                if (slash != -1) {
                                    zoneName = zoneName.substring(slash + 1, zoneName.length());
                                }
                                line = dayPrefix + clock + " " + StringsKt.replace(zoneName, '_', ' ', false) + " time";
                            }
                        }
                    }
                }
                // Stored even when null, so an event without a differing zone is not re-examined
                // on every recomposition.
                composer.updateRememberedValue(line);
                theirValue = line;
            }
            String theirLine = (String) theirValue;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The card takes 86% of the available width and is clipped to the rounded shape before
            // the background and border are drawn.
            Modifier card = ClipKt.clip(SizeKt.fillMaxWidth(modifierCompanion, 0.86F), shape);
            ProvidableCompositionLocal colorsLocal = ColorSchemeKt.getLocalColorScheme();
            // The border colour depends on the boolean read from AppThemeKt.localDarkTheme.
            Modifier card2 = ComposeAdapters.border(ComposeAdapters.background(card, ComposeAdapters.surfaceColor((ColorScheme) composer.consume(colorsLocal)), RectangleShapeKt.getRectangleShape()), Dimens.borderWidth, ((Boolean) composer.consume(AppThemeKt.localDarkTheme)).booleanValue() ? ColorValues.borderAlt : ColorValues.border, shape);
            // The plain-click handler is a no-op remembered without keys, so the same instance is
            // reused every pass and only the long press does anything.
            Object clickValue = composer.rememberedValue();
            if (clickValue == empty) {
                clickValue = (Function0) () -> Unit.INSTANCE;
                composer.updateRememberedValue(clickValue);
            }
            // Clickable is applied before padding, so the touch area includes the padded edge; the
            // test tag carries the event id for lookup.
            Modifier tag = TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.combinedClickable(card2, onLongPress, (Function0) clickValue), Dimens.cardPadding), "event-".concat(event.id));
            Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getStart();
            float spacing = Dimens.spacing;
            // From here to the matching endNode, a layout node is created or reused and given its
            // measure policy, composition locals, key hash and modifier, in that order, before its
            // children are emitted.
            MeasurePolicy col = ColumnKt.columnMeasurePolicy(ComposeAdapters.spacedBy(spacing), Alignment.Companion.getStart(), composer, 0);
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier fullModifier = ComposedModifierKt.materializeModifier(composer, tag);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, col, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, localMap, setLocalMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only when the node is new or the stored hash
            // differs, avoiding a redundant update on every pass.
            if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), compositeKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                composer.apply(Integer.valueOf(compositeKeyHash), setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, fullModifier, setModifier);
            long headerSize = TextUnitKt.getSp(11);
            ComposeAdapters.text("Event", null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(colorsLocal)), headerSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058);
            boolean cancelled = event.cancelled;
            String shownTitle = event.getTitleTruncated();
            // A cancelled event gets a "Cancelled: " prefix, the error colour and a different test
            // tag, and later sections hide the answer chips and the calendar button.
            String title = cancelled ? "Cancelled: ".concat(shownTitle) : shownTitle;
            long titleSize = TextUnitKt.getSp(16);
            FontWeight bold = FontWeight.Companion.getSemiBold();
            long titleColor;
            if (cancelled) {
                composer.startReplaceGroup(-1403995312);
                titleColor = ComposeAdapters.error((ColorScheme) composer.consume(colorsLocal));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1403993834);
                composer.endReplaceGroup();
                titleColor = 16L;
            }
            ComposeAdapters.text(title, TestTagKt.testTag(modifierCompanion, cancelled ? "event-cancelled" : "event-title"), titleColor, titleSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131024);
            long whenSize = TextUnitKt.getSp(14);
            ComposeAdapters.text(dateLine, TestTagKt.testTag(modifierCompanion, "event-when"), 0L, whenSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131060);
            if (theirLine == null) {
                composer.startReplaceGroup(-573907237);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-573907236);
                long theirSize = TextUnitKt.getSp(12);
                long theirColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(colorsLocal));
                ComposeAdapters.text(theirLine, TestTagKt.testTag(modifierCompanion, "event-their-time"), theirColor, theirSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                composer.endReplaceGroup();
            }
            String place = event.getPlacePreview();
            if (place == null) {
                composer.startReplaceGroup(-573729080);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-573729079);
                long placeSize = TextUnitKt.getSp(14);
                ComposeAdapters.text(place, TestTagKt.testTag(modifierCompanion, "event-place"), 0L, placeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131060);
                composer.endReplaceGroup();
            }
            // Both branches open a group here, and the single endReplaceGroup after the if closes
            // whichever one ran.
            String note = event.getNotePreview();
            if (note == null) {
                composer.startReplaceGroup(-573624331);
            } else {
                composer.startReplaceGroup(-573624330);
                long noteSize = TextUnitKt.getSp(13);
                long noteColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(colorsLocal));
                ComposeAdapters.text(note, TestTagKt.testTag(modifierCompanion, "event-note"), noteColor, noteSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
            }
            composer.endReplaceGroup();
            long organizer = rsvp.organizerId;
            // The checks run in order, so if me and organizerId are equal the "You" wording wins
            // even when both are 0; any other 0 organizer shows as not known.
            String organizerLine = organizer == me ? "You organized this" : organizer == 0L ? "Organizer not known" : "Organized by " + nameOf.invoke(Long.valueOf(organizer));
            long organizerSize = TextUnitKt.getSp(12);
            ComposeAdapters.text(organizerLine, null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(colorsLocal)), organizerSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            // Answer chips and the visibility notice exist only for events that are not cancelled.
            if (!cancelled) {
                composer.startReplaceGroup(-572981452);
                Arrangement.HorizontalOrVertical rowSpacing = ComposeAdapters.spacedBy(spacing);
                Modifier row = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                MeasurePolicy policy = RowKt.rowMeasurePolicy(rowSpacing, Alignment.Companion.getTop(), composer, 0);
                int compositeKeyHash2 = composer.getCompoundKeyHash();
                CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
                Modifier fullModifier2 = ComposedModifierKt.materializeModifier(composer, row);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, policy, setMeasurePolicy);
                ComposeAdapters.updaterSet(composer, localMap2, setLocalMap);
                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), compositeKeyHash2)) {
                    composer.updateRememberedValue(Integer.valueOf(compositeKeyHash2));
                    composer.apply(Integer.valueOf(compositeKeyHash2), setKeyHash);
                }
                ComposeAdapters.updaterSet(composer, fullModifier2, setModifier);
                RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                composer.startReplaceGroup(-217453522);
                // Each option consumes its own remembered slots in a fixed order; because
                // rsvpOptions is constant, the slot positions stay aligned across passes.
                for (Pair item : (List<Pair>) rsvpOptions) {
                    String value = (String) item.getFirst();
                    String label = (String) item.getSecond();
                    boolean selected = Objects.equals(myAnswer, value);
                    // The click action is rebuilt when the current answer, this option's value or
                    // the onAnswer slot changes; 16384 is onAnswer's "changed" bit.
                    boolean clickChanged = composer.changed(myAnswer) | composer.changed(value) | ($dirty & 57344) == 16384;
                    Object clickValue2 = composer.rememberedValue();
                    if (clickChanged || clickValue2 == empty) {
                        RsvpClickAction action = new RsvpClickAction(11, myAnswer, value, onAnswer, false);
                        composer.updateRememberedValue(action);
                        clickValue2 = action;
                    }
                    Function0 onClick = (Function0) clickValue2;
                    // Weight 1 with fill on every chip splits the row width equally among the
                    // options.
                    Modifier weighted = rowScope.weight(Modifier.Companion, 1.0F, true);
                    boolean semanticsChanged = composer.changed(myAnswer) | composer.changed(value) | composer.changed(label);
                    Object semanticsValue = composer.rememberedValue();
                    if (semanticsChanged || semanticsValue == empty) {
                        semanticsValue = new MergeAction(myAnswer, (Object) value, (Object) label, 7);
                        composer.updateRememberedValue(semanticsValue);
                    }
                    // Each chip's test tag is "rsvp-" plus the option value, and its semantics
                    // come from the remembered MergeAction built from the current answer, value
                    // and label.
                    ScreenComposables.chipButton(label, selected, onClick, SemanticsModifierKt.semantics(weighted, false, (Function1) semanticsValue), Strings.concat("rsvp-", value), null, composer, 0, 32);
                }
                composer.endReplaceGroup();
                // Closes the row node, so the visibility notice below is placed in the column
                // under the chips rather than beside them.
                composer.endNode();
                long visibilitySize = TextUnitKt.getSp(11);
                long visibilityColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                ComposeAdapters.text("Everyone in this chat sees your answer.", TestTagKt.testTag(modifierCompanion, "rsvp-visibility"), visibilityColor, visibilitySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-572056009);
                composer.endReplaceGroup();
            }
            // Shifting by 3 and masking with 1022 moves the rsvp, me and nameOf slots from 16, 128
            // and 1024 down to 2, 16 and 128, matching showRsvpSummary's layout and dropping the
            // force bit.
            showRsvpSummary(rsvp, me, nameOf, composer, ($dirty >> 3) & 1022);
            // The calendar button appears only when EventTimes.calendarEntry returns non-null for
            // an event that is not cancelled.
            if (!cancelled && EventTimes.calendarEntry(event) != null) {
                composer.startReplaceGroup(-571932474);
                // Shifting the dirty mask right by 12 and masking with 112 moves onAddToCalendar's
                // slot from 65536/131072 to 16/32, the slot of actionButton's second parameter.
                ScreenComposables.actionButton("Add to calendar", onAddToCalendar, SizeKt.fillMaxWidth(modifierCompanion, 1.0F), false, "event-add-to-calendar", false, composer, (($dirty >> 12) & 112) | 24966, 40);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-571700873);
                composer.endReplaceGroup();
            }
            // Closes the column node opened for the card.
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RowLayoutContent(entry, rsvp, me, nameOf, onAnswer, onAddToCalendar, onLongPress, $changed));
        }
    }

    /**
     * Shows the create or edit dialog; a null existingVenue means a new event with default values.
     * Slots: existingVenue at 2/4, onDismiss at 16/32 and onSave at 128/256.
     */
    public static final void eventEditDialog(Event existingVenue, Function0 onDismiss, Function1 onSave, Composer composer, int $changed) {
        composer.startRestartGroup(-806904282);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= composer.changedInstance(existingVenue) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.changedInstance(onDismiss) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changedInstance(onSave) ? 256 : 128;
        }
        if ((($dirty & 147) == 146 && composer.getSkipping()) ? false : true) {
            ZoneId mine = ZoneId.systemDefault();
            Long startEpoch = existingVenue != null ? existingVenue.start : null;
            // Stored start and end are epoch seconds and are converted to the phone's zone, so
            // editing shows local wall-clock times, whatever zone the event was saved with.
            ZonedDateTime existingStart = startEpoch != null ? Instant.ofEpochSecond(startEpoch.longValue()).atZone(mine) : null;
            Long endEpoch = existingVenue != null ? existingVenue.end : null;
            ZonedDateTime existingEnd = endEpoch != null ? Instant.ofEpochSecond(endEpoch.longValue()).atZone(mine) : null;
            String dayText = existingVenue != null ? existingVenue.day : null;
            LocalDate existingDay;
            // day is parsed as an ISO date; text that does not parse is treated as if there were
            // no day.
            if (dayText != null) {
                LocalDate parsedDay;
                try {
                    parsedDay = LocalDate.parse(dayText);
                } catch (Throwable e) {
                    parsedDay = null;
                }
                existingDay = parsedDay;
            } else {
                existingDay = null;
            }
            // Every field below is remembered without keys, so its initial value is computed only
            // on first composition; a later change to existingVenue does not reset fields already
            // shown.
            Object value$iv = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
            if (value$iv == empty) {
                String title = existingVenue != null ? existingVenue.title : null;
                value$iv = SnapshotStateKt.mutableStateOf(title == null ? "" : title, policy);
                composer.updateRememberedValue(value$iv);
            }
            MutableState title$delegate = (MutableState) value$iv;
            Object value$iv2 = composer.rememberedValue();
            if (value$iv2 == empty) {
                // All-day starts true only when editing an event that has no start; a new event
                // starts timed.
                value$iv2 = SnapshotStateKt.mutableStateOf(existingVenue != null && existingVenue.start == null, policy);
                composer.updateRememberedValue(value$iv2);
            }
            MutableState allDay$delegate = (MutableState) value$iv2;
            Object value$iv3 = composer.rememberedValue();
            if (value$iv3 == empty) {
                LocalDate startDay = existingStart != null ? existingStart.toLocalDate() : null;
                // The start date falls back first to the parsed day, then to tomorrow's date.
                if (startDay == null) {
                    startDay = existingDay != null ? existingDay : LocalDate.now().plusDays(1L);
                }
                value$iv3 = SnapshotStateKt.mutableStateOf(startDay, policy);
                composer.updateRememberedValue(value$iv3);
            }
            MutableState startDate$delegate = (MutableState) value$iv3;
            Object value$iv4 = composer.rememberedValue();
            if (value$iv4 == empty) {
                // Seconds and nanos are cleared so the picker and the saved value stay on whole
                // minutes; a new event defaults to 18:00.
                LocalTime startClock = existingStart != null ? existingStart.toLocalTime().withSecond(0).withNano(0) : LocalTime.of(18, 0);
                value$iv4 = SnapshotStateKt.mutableStateOf(startClock, policy);
                composer.updateRememberedValue(value$iv4);
            }
            MutableState startTime$delegate = (MutableState) value$iv4;
            Object value$iv5 = composer.rememberedValue();
            if (value$iv5 == empty) {
                Integer days = existingVenue != null ? existingVenue.days : null;
                // An end is assumed when a stored end exists or days is above 1; days missing
                // counts as 1, so a one-day all-day event starts without an end.
                boolean hasEnd = existingEnd != null || (days != null ? days : 1) > 1;
                value$iv5 = SnapshotStateKt.mutableStateOf(hasEnd, policy);
                composer.updateRememberedValue(value$iv5);
            }
            MutableState hasEnd$delegate = (MutableState) value$iv5;
            Object value$iv6 = composer.rememberedValue();
            if (value$iv6 == empty) {
                LocalDate endDay = existingEnd != null ? existingEnd.toLocalDate() : null;
                if (endDay == null) {
                    if (existingDay != null) {
                        Integer days = existingVenue != null ? existingVenue.days : null;
                        // For an all-day event the end date is day plus days minus 1, so days 3
                        // gives two days after the start day, and days 1 gives the start day
                        // itself.
                        endDay = existingDay.plusDays((days != null ? days : 1) - 1);
                    }
                    if (endDay == null) {
                        // This reads the start-date state created just above, so that state must
                        // be created first; the same order holds for the end time below.
                        endDay = (LocalDate) startDate$delegate.getValue();
                    }
                }
                value$iv6 = SnapshotStateKt.mutableStateOf(endDay, policy);
                composer.updateRememberedValue(value$iv6);
            }
            MutableState endDate$delegate = (MutableState) value$iv6;
            Object value$iv7 = composer.rememberedValue();
            if (value$iv7 == empty) {
                // The default end is two hours after the start time; LocalTime.plusHours wraps
                // past midnight, so 23:00 gives 01:00.
                LocalTime endClock = existingEnd != null ? existingEnd.toLocalTime().withSecond(0).withNano(0) : ((LocalTime) startTime$delegate.getValue()).plusHours(2L);
                value$iv7 = SnapshotStateKt.mutableStateOf(endClock, policy);
                composer.updateRememberedValue(value$iv7);
            }
            MutableState endTime$delegate = (MutableState) value$iv7;
            Object value$iv8 = composer.rememberedValue();
            if (value$iv8 == empty) {
                String place = existingVenue != null ? existingVenue.place : null;
                value$iv8 = SnapshotStateKt.mutableStateOf(place == null ? "" : place, policy);
                composer.updateRememberedValue(value$iv8);
            }
            MutableState place$delegate = (MutableState) value$iv8;
            Object value$iv9 = composer.rememberedValue();
            if (value$iv9 == empty) {
                String note = existingVenue != null ? existingVenue.note : null;
                value$iv9 = SnapshotStateKt.mutableStateOf(note == null ? "" : note, policy);
                composer.updateRememberedValue(value$iv9);
            }
            MutableState note$delegate = (MutableState) value$iv9;
            Object value$iv10 = composer.rememberedValue();
            if (value$iv10 == empty) {
                // Starts null, meaning no picker is open; the picker lambdas set and clear it.
                value$iv10 = SnapshotStateKt.mutableStateOf(null, policy);
                composer.updateRememberedValue(value$iv10);
            }
            // Which picker is open: "day", "endDay", "time", "endTime" or none.
            MutableState pick$delegate = (MutableState) value$iv10;
            // Recomputed on every pass from the current state, using the phone's zone; this value
            // is computed even for all-day events.
            long startEpochSeconds = ((LocalDate) startDate$delegate.getValue()).atTime((LocalTime) startTime$delegate.getValue()).atZone(mine).toEpochSecond();
            Long endEpochSeconds;
            if ((Boolean) allDay$delegate.getValue()) {
                endEpochSeconds = null;
            } else {
                endEpochSeconds = ((LocalDate) endDate$delegate.getValue()).atTime((LocalTime) endTime$delegate.getValue()).atZone(mine).toEpochSecond();
            }
            // The range is checked only when an end is enabled. All-day events compare dates only;
            // timed events fail when the end instant is before the start, and an equal end is
            // accepted. For example, 18:00 to 17:00 on the same date is bad.
            boolean rangeBad = (Boolean) hasEnd$delegate.getValue() && (((Boolean) allDay$delegate.getValue()).booleanValue()
                    ? ((LocalDate) endDate$delegate.getValue()).isBefore((LocalDate) startDate$delegate.getValue())
                    : (endEpochSeconds != null ? endEpochSeconds.longValue() : startEpochSeconds) < startEpochSeconds);
            // Saving needs a title that is not blank and a valid range; canSave goes to the save
            // lambda, and rangeBad goes to the content lambda.
            boolean canSave = !StringsKt.isBlank((String) title$delegate.getValue()) && !rangeBad;
            DateTimeFormatter dayFmt = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
            DateTimeFormatter timeFmt = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
            // The dialog gets its confirm, dismiss, title and body lambdas; the confirm lambda
            // receives the computed epochs and all field states. The ($dirty >> 3) & 14 expression
            // moves onDismiss's slot into the first-parameter position.
            ComposeAdapters.alertDialog(onDismiss,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1373993070, true, new SaveEventComposable(onSave, existingVenue, startEpochSeconds, endEpochSeconds, mine, canSave, endDate$delegate, startDate$delegate, title$delegate, allDay$delegate, hasEnd$delegate, place$delegate, note$delegate), composer, 54),
                    null, (Function2) ComposableLambdaKt.rememberComposableLambda(-348009616, true, new ContentLambda3(onDismiss, 9), composer, 54), null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-2070012302, true, new ContentLambda(7, existingVenue), composer, 54),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-783529997, true, new EventEditorContent(rangeBad, title$delegate, allDay$delegate, pick$delegate, dayFmt, startDate$delegate, timeFmt, startTime$delegate, hasEnd$delegate, endDate$delegate, endTime$delegate, place$delegate, note$delegate), composer, 54),
                    null, 0L, 0L, 0L, 0L, 0.0F, null, composer, (($dirty >> 3) & 14) | 1772592, 0, 16276);
            // Picker dialogs are emitted after the main dialog and only while pick names one;
            // "day" and "endDay" share the date picker, and "time" and "endTime" share the time
            // picker.
            String pick = (String) pick$delegate.getValue();
            if (pick == null) {
                composer.startReplaceGroup(1954358090);
                composer.endReplaceGroup();
            } else {
                switch (pick) {
                    case "day":
                    case "endDay": {
                        composer.startReplaceGroup(453438713);
                        LocalDate shownDay = Objects.equals((String) pick$delegate.getValue(), "day") ? (LocalDate) startDate$delegate.getValue() : (LocalDate) endDate$delegate.getValue();
                        // The picker takes UTC milliseconds, so the epoch day times 86,400,000
                        // gives midnight UTC of that date; epoch day 1 becomes 86400000.
                        DatePickerState state = ComposeAdapters.rememberDatePickerState(shownDay.toEpochDay() * 86400000L, null, null, 0, null, composer, 0, 30);
                        Object dismissValue = composer.rememberedValue();
                        // The dismiss action is remembered once and built from the pick state,
                        // which is the same object on every pass.
                        if (dismissValue == empty) {
                            dismissValue = new ResetStateAction(pick$delegate, 7);
                            composer.updateRememberedValue(dismissValue);
                        }
                        ComposeAdapters.datePickerDialog((Function0) dismissValue, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(72957020, true, new SealDayButtons(state, pick$delegate, startDate$delegate, endDate$delegate, 1), composer, 54), null,
                                (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1544483430, true, new ScreenContentLambda3(pick$delegate, 5), composer, 54), null, 0.0F, null, null,
                                (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-191991003, true, new DatePickerDialogContent(state, 1), composer, 54), composer, 100666422, 244);
                        composer.endReplaceGroup();
                        break;
                    }
                    case "time":
                    case "endTime": {
                        composer.startReplaceGroup(454639250);
                        LocalTime shownTime;
                        if (Objects.equals((String) pick$delegate.getValue(), "time")) {
                            shownTime = (LocalTime) startTime$delegate.getValue();
                        } else {
                            shownTime = (LocalTime) endTime$delegate.getValue();
                        }
                        int hour = shownTime.getHour();
                        int minute = shownTime.getMinute();
                        // The clock face follows the device's 24-hour setting, read through the
                        // current Android context.
                        boolean is24hr = DateFormat.is24HourFormat((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
                        TimePickerState timeState = TimePickerKt.rememberTimePickerState(hour, minute, is24hr, composer, 0, 0);
                        Object dismissValue = composer.rememberedValue();
                        if (dismissValue == empty) {
                            dismissValue = new ResetStateAction(pick$delegate, 0);
                            composer.updateRememberedValue(dismissValue);
                        }
                        ComposeAdapters.alertDialog((Function0) dismissValue, (Function2) ComposableLambdaKt.rememberComposableLambda(-1990637139, true, new ScreenContentLambda4(timeState, pick$delegate, startTime$delegate, endTime$delegate, 5), composer, 54), null,
                                (Function2) ComposableLambdaKt.rememberComposableLambda(1759457583, true, new ScreenContentLambda3(pick$delegate, 4), composer, 54), null, null,
                                (Function2) ComposableLambdaKt.rememberComposableLambda(942148722, true, new ContentLambda(6, timeState), composer, 54), null, 0L, 0L, 0L, 0L, 0.0F, null, composer,
                                1575990, 0, 16308);
                        composer.endReplaceGroup();
                        break;
                    }
                    // Any other pick value uses the same group key as the null case, so no picker
                    // is drawn.
                    default:
                        composer.startReplaceGroup(1954358090);
                        composer.endReplaceGroup();
                        break;
                }
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Re-invokes the dialog with the same three arguments and the original $changed when
            // this scope recomposes.
            scope.updateScope(new ScanComposableWrapper((Object) existingVenue, (Object) onDismiss, (Object) onSave, $changed, 2));
        }
    }
}

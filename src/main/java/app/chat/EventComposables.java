package app.chat;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import android.content.Context;
import android.text.format.DateFormat;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.fragment.Strings;
import app.messaging.LazyValueFactory;
import app.model.Answer;
import app.model.CallState;
import app.model.ChatEvent;
import app.ui.ContentLambda;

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

public abstract class EventComposables {
    /**
     * Order matters: the summary lines and the answer chips both follow this list. The first value
     * of each pair is the stored answer text and the second is the label shown.
     */
    public static final List rsvpOptions = CollectionsKt.listOf(new Pair[]{new Pair("yes", "Going"), new Pair("maybe", "Maybe"), new Pair("no", "Can't go")});

    public static final void showRsvpSummary(CallState rsvp, long me, Function1 nameOf, U.q_2 composer, int $changed) {
        composer.X(1272318905);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= composer.h(rsvp) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.e(me) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.h(nameOf) ? 256 : 128;
        }
        // The body is skipped only when none of rsvp, me or nameOf changed and the composer allows
        // skipping. Otherwise everything below runs again.
        if ((($dirty & 147) == 146 && composer.B()) ? false : true) {
            composer.V(-1367207151);
            List<String> lines = new ArrayList<>();
            for (Pair pair : (List<Pair>) rsvpOptions) {
                String value = (String) pair.getFirst();
                String label = (String) pair.getSecond();
                // Everyone who gave this answer, keyed by user id.
                LinkedHashMap filtered = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) rsvp.answers.entrySet()) {
                    // An answer whose text matches none of the option values, null included, is
                    // never counted or shown.
                    if (Objects.equals(((Answer) entry.getValue()).text, value)) {
                        filtered.put(entry.getKey(), entry.getValue());
                    }
                }
                List names = CollectionsKt.sorted((Iterable) filtered.keySet());
                String str = null;
                // Options nobody chose add no line. If every option is empty, the placeholder
                // below is shown instead.
                if (names.isEmpty()) {
                    composer.V(404049155);
                    composer.p(false);
                } else {
                    composer.V(404093578);
                    int count = names.size();
                    // The name mapper is rebuilt only when me or nameOf changed. The stored one is
                    // reused otherwise.
                    boolean changed = ($dirty & 112) == 32 || ($dirty & 896) == 256;
                    Object nameMapper = composer.K();
                    if (changed || nameMapper == U.m_2.a) {
                        nameMapper = new ChatMapper(0, me, nameOf);
                        composer.f0(nameMapper);
                    }
                    // For example, label "Going" with two ids gives "Going 2: " followed by both
                    // mapped names joined with ", ".
                    str = label + " " + count + ": " + CollectionsKt.joinToString(names, ", ", "", "", -1, "...", (Function1) nameMapper);
                    composer.p(false);
                }
                if (str != null) {
                    lines.add(str);
                }
            }
            composer.p(false);
            g0.n_2 modifierCompanion = g0.n_2.a;
            if (lines.isEmpty()) {
                composer.V(566560258);
                long fontSize = N2.k_2.w(12);
                long textColor = ((R.a0_2) composer.k(R.c0_2.a)).s;
                R.F2_2.b("No answers yet.", androidx.compose.ui.platform.a_2.a(modifierCompanion, "rsvp-none"), textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
                composer.p(false);
            } else {
                composer.V(566705059);
                for (String line : lines) {
                    long fontSize = N2.k_2.w(12);
                    R.F2_2.b(line, androidx.compose.ui.platform.a_2.a(modifierCompanion, "rsvp-line"), 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131060);
                }
                composer.p(false);
            }
        } else {
            composer.P();
        }
        // Records how to rerun this function with the same arguments when it has to recompose.
        U.m0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new ComposeScreenUpdater(rsvp, me, nameOf, $changed);
        }
    }

    public static final void eventCard(ChatEntry entry, CallState rsvp, long me, Function1 nameOf, Function1 onAnswer, Function0 onAddToCalendar, Function0 onLongPress, U.q_2 composer, int $changed) {
        composer.X(483101025);
        int $dirty = $changed;
        if (($changed & 48) == 0) {
            $dirty |= composer.h(rsvp) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.e(me) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.h(nameOf) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= composer.h(onAnswer) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= composer.h(onAddToCalendar) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty |= composer.h(onLongPress) ? 1048576 : 524288;
        }
        // entry has no bits in this mask, so a change to entry alone does not force the body to
        // run. Only the other six arguments decide.
        if (($dirty & 599185) == 599184 && composer.B()) {
            composer.P();
        } else {
            Long meKey = Long.valueOf(me);
            // Answers are keyed by the boxed user id. When the user has no answer, myAnswer stays
            // null and no chip is selected.
            Answer answer = (Answer) rsvp.answers.get(meKey);
            String myAnswer;
            if (answer != null) {
                myAnswer = answer.text;
            } else {
                myAnswer = null;
            }
            G.d_2 shape = G.e_2.a(Sizes.cardCorner);
            ChatEvent event = rsvp.event;
            boolean eventChanged = composer.f(event);
            Object dateValue = composer.K();
            U.S_2 empty = U.m_2.a;
            if (eventChanged || dateValue == empty) {
                dateValue = EventTimes.whenLine(event);
                composer.f0(dateValue);
            }
            String dateLine = (String) dateValue;
            boolean eventChanged2 = composer.f(event);
            Object theirValue = composer.K();
            if (eventChanged2 || theirValue == empty) {
                // This line is computed only when event changes or nothing is stored yet. A null
                // result is stored too, so a matching zone is not worked out again on every pass.
                ZoneId mine = ZoneId.systemDefault();
                Locale phoneLocale = Locale.getDefault();
                // When the event has its own time zone and it differs from the phone's, show the start there too.
                String line = null;
                Long start = event.start;
                if (start != null) {
                    long startSeconds = start;
                    String zoneName = event.timeZone;
                    if (zoneName != null) {
                        ZoneId theirs;
                        // An unknown or malformed zone id is treated as no zone, so no extra line
                        // is shown.
                        try {
                            theirs = ZoneId.of(zoneName);
                        } catch (Throwable e) {
                            theirs = null;
                        }
                        if (theirs != null) {
                            Instant instant = Instant.ofEpochSecond(startSeconds);
                            // Offsets are compared at the event's own instant, not the zone ids.
                            // Two differently named zones with the same offset at that moment give
                            // no line, and a daylight-saving difference can make one appear for
                            // some events only.
                            if (!Objects.equals(theirs.getRules().getOffset(instant), mine.getRules().getOffset(instant))) {
                                ZonedDateTime theirTime = instant.atZone(theirs);
                                ZonedDateTime myTime = instant.atZone(mine);
                                String clock = theirTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(phoneLocale));
                                // The weekday is added only when the calendar date differs between
                                // the two zones. For example, 23:00 in a zone five hours behind
                                // the phone is already the next day on the phone.
                                String dayPrefix = !Objects.equals(theirTime.toLocalDate(), myTime.toLocalDate())
                                        ? c.b_2.g(theirTime.format(DateTimeFormatter.ofPattern("EEE", phoneLocale)), " ") : "";
                                int slash = StringsKt.lastIndexOf(zoneName, '/', StringsKt.getLastIndex(zoneName), false);
                                if (slash != -1) {
                                    zoneName = zoneName.substring(slash + 1, zoneName.length());
                                }
                                line = dayPrefix + clock + " " + StringsKt.replace(zoneName, '_', ' ', false) + " time";
                            }
                        }
                    }
                }
                composer.f0(line);
                theirValue = line;
            }
            String theirLine = (String) theirValue;
            g0.n_2 modifierCompanion = g0.n_2.a;
            g0.q_2 card = Z2.a_2.k(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 0.86F), shape);
            U.M0_2 colorsLocal = R.c0_2.a;
            // The border colour depends on the boolean read from AppThemeKt.defaultShapes.
            g0.q_2 card2 = a2.D_2.h(androidx.compose.foundation.a_2.b(card, ((R.a0_2) composer.k(colorsLocal)).p, n0.I_2.a), Sizes.borderWidth, ((Boolean) composer.k(AppThemeKt.defaultShapes)).booleanValue() ? ColorValues.borderAlt : ColorValues.border, shape);
            Object clickValue = composer.K();
            if (clickValue == empty) {
                clickValue = new LazyValueFactory(4);
                composer.f0(clickValue);
            }
            // The test tag is "event-" followed by the event id. Any lookup by tag depends on this
            // exact form.
            g0.q_2 tag = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.a_2.g(card2, onLongPress, (Function0) clickValue), Sizes.cardPadding), "event-".concat(event.id));
            A.b_2 arrangement = A.j_2.a;
            float spacing = Dimen.spacing;
            A.A_2 col = A.y_2.a(new A.g_2(spacing), g0.b_2.p, composer, 0);
            int compositeKeyHash = composer.P;
            U.i0_2 localMap = composer.m();
            g0.q_2 fullModifier = g0.a_2.d(composer, tag);
            E0.i_2 factory = E0.j_2.b;
            composer.Z();
            // The layout node is created on first insertion and reused afterwards. The measure
            // policy, locals and modifier are then pushed onto it.
            if (composer.O) {
                composer.l(factory);
            } else {
                composer.i0();
            }
            E0.h_2 setMeasurePolicy = E0.j_2.f;
            U.d_2.T(composer, col, setMeasurePolicy);
            E0.h_2 setLocalMap = E0.j_2.e;
            U.d_2.T(composer, localMap, setLocalMap);
            E0.h_2 setKeyHash = E0.j_2.g;
            // The composite key hash is written only on insertion or when it differs from the
            // stored one.
            if (composer.O || !Objects.equals(composer.K(), compositeKeyHash)) {
                c.b_2.o(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, fullModifier, setModifier);
            long headerSize = N2.k_2.w(11);
            R.F2_2.b("Event", null, ((R.a0_2) composer.k(colorsLocal)).s, headerSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058);
            boolean cancelled = event.cancelled;
            String shownTitle = event.titleText();
            // A cancelled event keeps its title, with "Cancelled: " in front, plus its own colour
            // and test tag.
            String title = cancelled ? "Cancelled: ".concat(shownTitle) : shownTitle;
            long titleSize = N2.k_2.w(16);
            S0.k_2 bold = S0.k_2.h;
            long titleColor;
            if (cancelled) {
                composer.V(-1403995312);
                titleColor = ((R.a0_2) composer.k(colorsLocal)).w;
                composer.p(false);
            } else {
                composer.V(-1403993834);
                composer.p(false);
                titleColor = n0.s_2.g;
            }
            R.F2_2.b(title, androidx.compose.ui.platform.a_2.a(modifierCompanion, cancelled ? "event-cancelled" : "event-title"), titleColor, titleSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131024);
            long whenSize = N2.k_2.w(14);
            R.F2_2.b(dateLine, androidx.compose.ui.platform.a_2.a(modifierCompanion, "event-when"), 0L, whenSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131060);
            if (theirLine == null) {
                composer.V(-573907237);
                composer.p(false);
            } else {
                composer.V(-573907236);
                long theirSize = N2.k_2.w(12);
                long theirColor = ((R.a0_2) composer.k(colorsLocal)).s;
                R.F2_2.b(theirLine, androidx.compose.ui.platform.a_2.a(modifierCompanion, "event-their-time"), theirColor, theirSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                composer.p(false);
            }
            String place = event.placeText();
            if (place == null) {
                composer.V(-573729080);
                composer.p(false);
            } else {
                composer.V(-573729079);
                long placeSize = N2.k_2.w(14);
                R.F2_2.b(place, androidx.compose.ui.platform.a_2.a(modifierCompanion, "event-place"), 0L, placeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131060);
                composer.p(false);
            }
            String note = event.noteText();
            if (note == null) {
                composer.V(-573624331);
            } else {
                composer.V(-573624330);
                long noteSize = N2.k_2.w(13);
                long noteColor = ((R.a0_2) composer.k(colorsLocal)).s;
                R.F2_2.b(note, androidx.compose.ui.platform.a_2.a(modifierCompanion, "event-note"), noteColor, noteSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
            }
            // This closes the group opened in either note branch above.
            composer.p(false);
            long organizer = rsvp.organizerId;
            // The checks run in this order. If me is 0 and the organizer id is 0, it still reads
            // "You organized this". Otherwise 0 means the organizer is unknown.
            String organizerLine = organizer == me ? "You organized this" : organizer == 0L ? "Organizer not known" : "Organized by " + nameOf.invoke(Long.valueOf(organizer));
            long organizerSize = N2.k_2.w(12);
            R.F2_2.b(organizerLine, null, ((R.a0_2) composer.k(colorsLocal)).s, organizerSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            // Cancelled events show no answer chips and no visibility notice. The summary below is
            // still shown.
            if (!cancelled) {
                composer.V(-572981452);
                A.g_2 rowSpacing = new A.g_2(spacing);
                g0.q_2 row = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0F);
                A.p0_2 policy = A.n0_2.b(rowSpacing, g0.b_2.m, composer, 0);
                int compositeKeyHash2 = composer.P;
                U.i0_2 localMap2 = composer.m();
                g0.q_2 fullModifier2 = g0.a_2.d(composer, row);
                composer.Z();
                if (composer.O) {
                    composer.l(factory);
                } else {
                    composer.i0();
                }
                U.d_2.T(composer, policy, setMeasurePolicy);
                U.d_2.T(composer, localMap2, setLocalMap);
                if (composer.O || !Objects.equals(composer.K(), compositeKeyHash2)) {
                    c.b_2.o(compositeKeyHash2, composer, compositeKeyHash2, setKeyHash);
                }
                U.d_2.T(composer, fullModifier2, setModifier);
                A.r0_2 rowScope = A.r0_2.a;
                composer.V(-217453522);
                for (Pair item : (List<Pair>) rsvpOptions) {
                    String value = (String) item.getFirst();
                    String label = (String) item.getSecond();
                    // A chip is selected only when the stored answer text equals its option value
                    // exactly.
                    boolean selected = Objects.equals(myAnswer, value);
                    // The click action is rebuilt when myAnswer, this option's value or onAnswer
                    // changes.
                    boolean clickChanged = composer.f(myAnswer) | composer.f(value) | ($dirty & 57344) == 16384;
                    Object clickValue2 = composer.K();
                    if (clickChanged || clickValue2 == empty) {
                        RsvpClickAction action = new RsvpClickAction(11, myAnswer, value, onAnswer, false);
                        composer.f0(action);
                        clickValue2 = action;
                    }
                    Function0 onClick = (Function0) clickValue2;
                    g0.q_2 weighted = rowScope.a(true);
                    boolean semanticsChanged = composer.f(myAnswer) | composer.f(value) | composer.f(label);
                    Object semanticsValue = composer.K();
                    if (semanticsChanged || semanticsValue == empty) {
                        semanticsValue = new MergeAction(myAnswer, (Object) value, (Object) label, 7);
                        composer.f0(semanticsValue);
                    }
                    ScreenComposables.chipButton(label, selected, onClick, L0.m_2.b(weighted, false, (Function1) semanticsValue), Strings.concat("rsvp-", value), null, composer, 0, 32);
                }
                composer.p(false);
                // Closes the row node opened above.
                composer.p(true);
                long visibilitySize = N2.k_2.w(11);
                long visibilityColor = ((R.a0_2) composer.k(R.c0_2.a)).s;
                R.F2_2.b("Everyone in this chat sees your answer.", androidx.compose.ui.platform.a_2.a(modifierCompanion, "rsvp-visibility"), visibilityColor, visibilitySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
                composer.p(false);
            } else {
                composer.V(-572056009);
                composer.p(false);
            }
            // Shifting right by 3 moves rsvp, me and nameOf into the slots showRsvpSummary reads.
            // rsvp's bits 16/32 become 2/4, me's 128/256 become 16/32, and nameOf's 1024/2048
            // become 128/256. The mask 1022 keeps just those.
            showRsvpSummary(rsvp, me, nameOf, composer, ($dirty >> 3) & 1022);
            // The calendar button appears only for events that are not cancelled and for which a
            // calendar entry can be built.
            if (!cancelled && EventTimes.calendarEntry(event) != null) {
                composer.V(-571932474);
                // onAddToCalendar's bits 65536/131072, shifted right by 12, become 16/32, the slot
                // of the second argument.
                ScreenComposables.actionButton("Add to calendar", onAddToCalendar, androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0F), false, "event-add-to-calendar", false, composer, (($dirty >> 12) & 112) | 24966, 40);
                composer.p(false);
            } else {
                composer.V(-571700873);
                composer.p(false);
            }
            // Closes the column node that holds the whole card.
            composer.p(true);
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new RowLayoutContent(entry, rsvp, me, nameOf, onAnswer, onAddToCalendar, onLongPress, $changed);
        }
    }

    public static final void eventEditDialog(ChatEvent existingVenue, Function0 onDismiss, Function1 onSave, U.q_2 composer, int $changed) {
        composer.X(-806904282);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= composer.h(existingVenue) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.h(onDismiss) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.h(onSave) ? 256 : 128;
        }
        if ((($dirty & 147) == 146 && composer.B()) ? false : true) {
            ZoneId mine = ZoneId.systemDefault();
            Long startEpoch = existingVenue != null ? existingVenue.start : null;
            // Stored starts and ends are epoch seconds. The editor shows them in the phone's
            // current zone.
            ZonedDateTime existingStart = startEpoch != null ? Instant.ofEpochSecond(startEpoch.longValue()).atZone(mine) : null;
            Long endEpoch = existingVenue != null ? existingVenue.end : null;
            ZonedDateTime existingEnd = endEpoch != null ? Instant.ofEpochSecond(endEpoch.longValue()).atZone(mine) : null;
            String dayText = existingVenue != null ? existingVenue.day : null;
            LocalDate existingDay;
            if (dayText != null) {
                LocalDate parsedDay;
                try {
                    // The day text must be an ISO local date (yyyy-MM-dd). Text that cannot be
                    // parsed is handled as if no day were stored.
                    parsedDay = LocalDate.parse(dayText);
                } catch (Throwable e) {
                    parsedDay = null;
                }
                existingDay = parsedDay;
            } else {
                existingDay = null;
            }
            // Each field's state is created only on the first pass. Later changes to existingVenue
            // do not reset what the user typed.
            Object value$iv = composer.K();
            U.S_2 empty = U.m_2.a;
            U.S_2 policy = U.S_2.i;
            if (value$iv == empty) {
                String title = existingVenue != null ? existingVenue.title : null;
                value$iv = U.d_2.L(title == null ? "" : title, policy);
                composer.f0(value$iv);
            }
            U.Y_2 title$delegate = (U.Y_2) value$iv;
            Object value$iv2 = composer.K();
            if (value$iv2 == empty) {
                // Only an existing event without a start opens as all-day. A new event opens as
                // timed.
                value$iv2 = U.d_2.L(existingVenue != null && existingVenue.start == null, policy);
                composer.f0(value$iv2);
            }
            U.Y_2 allDay$delegate = (U.Y_2) value$iv2;
            Object value$iv3 = composer.K();
            if (value$iv3 == empty) {
                LocalDate startDay = existingStart != null ? existingStart.toLocalDate() : null;
                if (startDay == null) {
                    // The start day comes from the stored start first, then the stored day, and
                    // otherwise defaults to tomorrow.
                    startDay = existingDay != null ? existingDay : LocalDate.now().plusDays(1L);
                }
                value$iv3 = U.d_2.L(startDay, policy);
                composer.f0(value$iv3);
            }
            U.Y_2 startDate$delegate = (U.Y_2) value$iv3;
            Object value$iv4 = composer.K();
            if (value$iv4 == empty) {
                // Seconds and nanos are dropped so the picker and the saved value agree to the
                // minute. New events default to 18:00.
                LocalTime startClock = existingStart != null ? existingStart.toLocalTime().withSecond(0).withNano(0) : LocalTime.of(18, 0);
                value$iv4 = U.d_2.L(startClock, policy);
                composer.f0(value$iv4);
            }
            U.Y_2 startTime$delegate = (U.Y_2) value$iv4;
            Object value$iv5 = composer.K();
            if (value$iv5 == empty) {
                Integer days = existingVenue != null ? existingVenue.days : null;
                // A missing days count counts as 1. An end is assumed only for a stored end or for
                // more than one day.
                boolean hasEnd = existingEnd != null || (days != null ? days : 1) > 1;
                value$iv5 = U.d_2.L(hasEnd, policy);
                composer.f0(value$iv5);
            }
            U.Y_2 hasEnd$delegate = (U.Y_2) value$iv5;
            Object value$iv6 = composer.K();
            if (value$iv6 == empty) {
                LocalDate endDay = existingEnd != null ? existingEnd.toLocalDate() : null;
                if (endDay == null) {
                    if (existingDay != null) {
                        Integer days = existingVenue != null ? existingVenue.days : null;
                        // For example, a day with days = 3 ends two days later. days = 1 or null
                        // ends on the same day.
                        endDay = existingDay.plusDays((days != null ? days : 1) - 1);
                    }
                    if (endDay == null) {
                        // This falls back to the start date state, which must therefore be created
                        // before this one.
                        endDay = (LocalDate) startDate$delegate.getValue();
                    }
                }
                value$iv6 = U.d_2.L(endDay, policy);
                composer.f0(value$iv6);
            }
            U.Y_2 endDate$delegate = (U.Y_2) value$iv6;
            Object value$iv7 = composer.K();
            if (value$iv7 == empty) {
                // The default end is two hours after the start time. LocalTime wraps at midnight,
                // so a 23:00 start defaults to 01:00 on the same end day, and that fails the range
                // check when an end is set.
                LocalTime endClock = existingEnd != null ? existingEnd.toLocalTime().withSecond(0).withNano(0) : ((LocalTime) startTime$delegate.getValue()).plusHours(2L);
                value$iv7 = U.d_2.L(endClock, policy);
                composer.f0(value$iv7);
            }
            U.Y_2 endTime$delegate = (U.Y_2) value$iv7;
            Object value$iv8 = composer.K();
            if (value$iv8 == empty) {
                String place = existingVenue != null ? existingVenue.place : null;
                value$iv8 = U.d_2.L(place == null ? "" : place, policy);
                composer.f0(value$iv8);
            }
            U.Y_2 place$delegate = (U.Y_2) value$iv8;
            Object value$iv9 = composer.K();
            if (value$iv9 == empty) {
                String note = existingVenue != null ? existingVenue.note : null;
                value$iv9 = U.d_2.L(note == null ? "" : note, policy);
                composer.f0(value$iv9);
            }
            U.Y_2 note$delegate = (U.Y_2) value$iv9;
            Object value$iv10 = composer.K();
            if (value$iv10 == empty) {
                value$iv10 = U.d_2.L(null, policy);
                composer.f0(value$iv10);
            }
            // Which picker is open: "day", "endDay", "time", "endTime" or none.
            U.Y_2 pick$delegate = (U.Y_2) value$iv10;
            // The start is recomputed on every pass from the current fields. A local time that
            // falls in a daylight-saving gap is moved forward by the gap's length.
            long startEpochSeconds = ((LocalDate) startDate$delegate.getValue()).atTime((LocalTime) startTime$delegate.getValue()).atZone(mine).toEpochSecond();
            Long endEpochSeconds;
            if ((Boolean) allDay$delegate.getValue()) {
                endEpochSeconds = null;
            } else {
                endEpochSeconds = ((LocalDate) endDate$delegate.getValue()).atTime((LocalTime) endTime$delegate.getValue()).atZone(mine).toEpochSecond();
            }
            // The range is checked only when an end is set. All-day events compare dates only.
            // Timed events compare seconds, and an end equal to the start is allowed.
            boolean rangeBad = (Boolean) hasEnd$delegate.getValue() && (((Boolean) allDay$delegate.getValue()).booleanValue()
                    ? ((LocalDate) endDate$delegate.getValue()).isBefore((LocalDate) startDate$delegate.getValue())
                    : (endEpochSeconds != null ? endEpochSeconds.longValue() : startEpochSeconds) < startEpochSeconds);
            // Saving needs the title check on the title field to pass and a range that is not bad.
            boolean canSave = !StringsKt.isBlank((String) title$delegate.getValue()) && !rangeBad;
            DateTimeFormatter dayFmt = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
            DateTimeFormatter timeFmt = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
            R.c2_2.a(onDismiss,
                    c0.f_2.b(1373993070, new SaveEventComposable(onSave, existingVenue, startEpochSeconds, endEpochSeconds, mine, canSave, endDate$delegate, startDate$delegate, title$delegate, allDay$delegate, hasEnd$delegate, place$delegate, note$delegate), composer),
                    null, c0.f_2.b(-348009616, new ContentLambda3(onDismiss, 9), composer), null,
                    c0.f_2.b(-2070012302, new ContentLambda(7, existingVenue), composer),
                    c0.f_2.b(-783529997, new EventEditorContent(rangeBad, title$delegate, allDay$delegate, pick$delegate, dayFmt, startDate$delegate, timeFmt, startTime$delegate, hasEnd$delegate, endDate$delegate, endTime$delegate, place$delegate, note$delegate), composer),
                    null, 0L, 0L, 0L, 0L, 0.0F, null, composer, (($dirty >> 3) & 14) | 1772592, 0, 16276);
            String pick = (String) pick$delegate.getValue();
            if (pick == null) {
                composer.V(1954358090);
                composer.p(false);
            } else {
                switch (pick) {
                    case "day":
                    case "endDay": {
                        composer.V(453438713);
                        LocalDate shownDay = Objects.equals((String) pick$delegate.getValue(), "day") ? (LocalDate) startDate$delegate.getValue() : (LocalDate) endDate$delegate.getValue();
                        // The picker expects UTC milliseconds: epoch day × 86,400,000. For
                        // example, epoch day 1 gives 86,400,000.
                        R.g1_2 state = R.f1_2.o(shownDay.toEpochDay() * 86400000L, null, composer, 30);
                        Object dismissValue = composer.K();
                        if (dismissValue == empty) {
                            dismissValue = new ResetStateAction(pick$delegate, 7);
                            composer.f0(dismissValue);
                        }
                        R.w0_2.a((Function0) dismissValue, c0.f_2.b(72957020, new SealDayButtons(state, pick$delegate, startDate$delegate, endDate$delegate, 1), composer), null,
                                c0.f_2.b(-1544483430, new ScreenContentLambda3(pick$delegate, 5), composer), null, 0.0F, null, null,
                                c0.f_2.b(-191991003, new DatePickerDialogContent(state, 1), composer), composer, 100666422);
                        composer.p(false);
                        break;
                    }
                    case "time":
                    case "endTime": {
                        composer.V(454639250);
                        LocalTime shownTime;
                        if (Objects.equals((String) pick$delegate.getValue(), "time")) {
                            shownTime = (LocalTime) startTime$delegate.getValue();
                        } else {
                            shownTime = (LocalTime) endTime$delegate.getValue();
                        }
                        int hour = shownTime.getHour();
                        int minute = shownTime.getMinute();
                        // Follows the phone's 12/24-hour setting.
                        boolean is24hr = DateFormat.is24HourFormat((Context) composer.k(AndroidCompositionLocals_androidKt.b));
                        float ignoredDimension = R.g3_2.a_3;
                        Object[] binds = new Object[0];
                        R.e0_2 saveState = R.e0_2.t;
                        R.A_2 restoreState = R.A_2.x;
                        J.u_2 ignoredSaver = d0.o_2.a;
                        J.u_2 saver = new J.u_2(saveState, 23, restoreState);
                        // The picker state is rebuilt when hour, minute or the 24-hour flag
                        // changes.
                        boolean timeChanged = composer.d(hour) | composer.d(minute) | composer.g(is24hr);
                        Object stateInit = composer.K();
                        if (timeChanged || stateInit == empty) {
                            stateInit = new R.f3_2(hour, minute, is24hr);
                            composer.f0(stateInit);
                        }
                        R.j3 timeState = (R.j3) a2.o_2.y(binds, saver, null, (Function0) stateInit, composer, 0, 4);
                        Object dismissValue = composer.K();
                        if (dismissValue == empty) {
                            dismissValue = new ResetStateAction(pick$delegate, 0);
                            composer.f0(dismissValue);
                        }
                        R.c2_2.a((Function0) dismissValue, c0.f_2.b(-1990637139, new ScreenContentLambda4(timeState, pick$delegate, startTime$delegate, endTime$delegate, 5), composer), null,
                                c0.f_2.b(1759457583, new ScreenContentLambda3(pick$delegate, 4), composer), null, null,
                                c0.f_2.b(942148722, new ContentLambda(6, timeState), composer), null, 0L, 0L, 0L, 0L, 0.0F, null, composer,
                                1575990, 0, 16308);
                        composer.p(false);
                        break;
                    }
                    // Any other pick value shows no picker and uses the same group key as the null
                    // case.
                    default:
                        composer.V(1954358090);
                        composer.p(false);
                        break;
                }
            }
        } else {
            composer.P();
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new ScanComposableWrapper((Object) existingVenue, (Object) onDismiss, (Object) onSave, $changed, 2);
        }
    }
}

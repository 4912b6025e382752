package app.chat;

import androidx.compose.ui.platform.TestTagKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.messaging.Buddy;
import app.messaging.Group;
import app.ui.ContentLambda;

/**
 * Content of the story composer: an optional preview, the caption and stream fields, a destination
 * row, and, for the contacts destination, an audience picker with a buddy checklist and a summary.
 * All state lives in the holders passed in. This class reads them and wires handlers that write
 * them.
 */
public final class StoryComposer implements kotlin.jvm.functions.Function2 {
    public final U.Y_2 captionState;
    public final StoryDraft handlers;
    public final boolean readOnly;
    public final n0.f_2 preview;
    public final U.Y_2 streamState;
    public final U.Y_2 audienceState;
    public final SignedIn uiState;
    public final U.Y_2 selectedIds;
    public final U.Y_2 contactSelection;

    public StoryComposer(n0.f_2 preview, U.Y_2 captionState, U.Y_2 streamState, boolean readOnly, SignedIn signedIn, U.Y_2 contactSelection, U.Y_2 audienceState, U.Y_2 selectedIds, StoryDraft storyDraft) {
        this.preview = preview;
        this.captionState = captionState;
        this.streamState = streamState;
        this.readOnly = readOnly;
        this.uiState = signedIn;
        this.contactSelection = contactSelection;
        this.audienceState = audienceState;
        this.selectedIds = selectedIds;
        this.handlers = storyDraft;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        U.q_2 composer = (U.q_2) obj;
        // When the low two bits of the second argument equal 2 and composer.B() holds, the whole
        // body is skipped and nothing below runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            A.g_2 spacing = new A.g_2(Dimens.mediumGap);
            g0.n_2 modifierCompanion = g0.n_2.a;
            A.A_2 columnPolicy = A.y_2.a(spacing, g0.b_2.p, composer, 0);
            int compoundKeyHash = composer.P;
            U.i0_2 currentCompositionLocalMap = composer.m();
            g0.q_2 materializeModifier = g0.a_2.d(composer, modifierCompanion);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            E0.h_2 setMeasurePolicy = E0.j_2.f;
            U.d_2.T(composer, columnPolicy, setMeasurePolicy);
            E0.h_2 setCompositionLocals = E0.j_2.e;
            U.d_2.T(composer, currentCompositionLocalMap, setCompositionLocals);
            E0.h_2 setCompositeKeyHash = E0.j_2.g;
            // The key hash is written only on first insertion or when the stored value differs
            // from the current one, not on every pass.
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), Integer.valueOf(compoundKeyHash))) {
                c.b_2.o(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, materializeModifier, setModifier);
            n0.f_2 preview = this.preview;
            // With no preview, nothing is drawn in its place. The width, height and duration
            // passed along come from the draft, not from the preview.
            if (preview == null) {
                composer.V(-439062425);
                composer.p(false);
            } else {
                composer.V(-439062424);
                StoryDraft handlers = this.handlers;
                ActionButton.showStoryPreview(preview, handlers.width, handlers.height, handlers.duration, composer, 0);
                composer.p(false);
            }
            U.Y_2 mutableState = this.captionState;
            String str = (String) mutableState.getValue();
            g0.q_2 testTag = TestTagKt.testTag(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0F), "story-caption");
            boolean changed = composer.f(mutableState);
            Object rememberedValue = composer.K();
            U.S_2 empty = U.m_2.a;
            // The handler is reused across passes. It is rebuilt only when the caption state
            // changes or nothing is stored yet, so the field keeps the same callback instance.
            if (changed || rememberedValue == empty) {
                rememberedValue = new TextChangeHandler(mutableState, 23);
                composer.f0(rememberedValue);
            }
            R.S1_2.b(str, (kotlin.jvm.functions.Function1) rememberedValue, testTag, false, false, null, null, ComposableSingletons.captionLabel, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 12583296, 0, 0, 8388472);
            U.Y_2 mutableState2 = this.streamState;
            String str2 = (String) mutableState2.getValue();
            boolean readOnly = this.readOnly;
            // The stream field takes input only when not read-only. The same flag also picks the
            // status text and colour below.
            boolean editable = !readOnly;
            g0.q_2 testTag2 = TestTagKt.testTag(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0F), "story-stream-field");
            boolean changed2 = composer.f(mutableState2);
            Object rememberedValue2 = composer.K();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new TextChangeHandler(mutableState2, 24);
                composer.f0(rememberedValue2);
            }
            R.S1_2.b(str2, (kotlin.jvm.functions.Function1) rememberedValue2, testTag2, false, false, null, ComposableSingletons.streamLabel, null, null, null, null, null, null, editable, null, null, null, true, 0, 0, null, null, null, composer, 1573248, 12582912, 0, 8249272);
            // The status line appears only when v2.j_2.v0 does not hold for the stream text.
            // Otherwise this branch emits nothing.
            if (!kotlin.text.StringsKt.isBlank((CharSequence) mutableState2.getValue())) {
                composer.V(-437914804);
                String status;
                if (readOnly) {
                    composer.V(-437886873);
                    status = w0.c_2.M(2131690430, composer);
                    composer.p(false);
                } else {
                    composer.V(-437773754);
                    status = w0.c_2.M(2131690428, composer);
                    composer.p(false);
                }
                long fontSize = N2.k_2.w(12);
                long statusColor;
                if (readOnly) {
                    composer.V(-437548663);
                    statusColor = ((R.a0_2) composer.k(R.c0_2.a)).s;
                    composer.p(false);
                } else {
                    composer.V(-437437900);
                    statusColor = ((R.a0_2) composer.k(R.c0_2.a)).w;
                    composer.p(false);
                }
                R.F2_2.b(status, null, statusColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.p(false);
            } else {
                composer.V(-437305933);
                composer.p(false);
            }
            SignedIn uiState = this.uiState;
            // With no groups the destination row is left out entirely, yet the audience section
            // below still depends on the selection being null.
            boolean noGroups = uiState.groups.isEmpty();
            g0.h_2 rowAlignment = g0.b_2.m;
            U.Y_2 mutableState3 = this.contactSelection;
            if (!noGroups) {
                composer.V(-436914031);
                A.p0_2 rowPolicy = A.n0_2.b(new A.g_2(Dimens.smallGap), rowAlignment, composer, 0);
                int compoundKeyHash2 = composer.P;
                U.i0_2 currentCompositionLocalMap2 = composer.m();
                g0.q_2 materializeModifier2 = g0.a_2.d(composer, modifierCompanion);
                composer.Z();
                if (composer.O) {
                    composer.l(nodeFactory);
                } else {
                    composer.i0();
                }
                U.d_2.T(composer, rowPolicy, setMeasurePolicy);
                U.d_2.T(composer, currentCompositionLocalMap2, setCompositionLocals);
                if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), Integer.valueOf(compoundKeyHash2))) {
                    c.b_2.o(compoundKeyHash2, composer, compoundKeyHash2, setCompositeKeyHash);
                }
                U.d_2.T(composer, materializeModifier2, setModifier);
                // A null selection means the contacts destination. A group counts as selected when
                // the stored value equals its id.
                boolean contactsSelected = mutableState3.getValue() == null;
                boolean changed3 = composer.f(mutableState3);
                Object rememberedValue3 = composer.K();
                if (changed3 || rememberedValue3 == empty) {
                    rememberedValue3 = new FlagSetter(mutableState3, 27);
                    composer.f0(rememberedValue3);
                }
                R.Q_2.a(contactsSelected, (kotlin.jvm.functions.Function0) rememberedValue3, ComposableSingletons.contactsLabel, TestTagKt.testTag(modifierCompanion, "story-dest-contacts"), false, null, null, null, null, null, null, null, composer, 3456, 0);
                composer.V(-1490525657);
                for (Group group : (List<Group>) uiState.groups) {
                    boolean areEqual = kotlin.jvm.internal.Intrinsics.areEqual(mutableState3.getValue(), group.id);
                    // The per-group handler is keyed on both the selection state and the group, so
                    // a changed group gets a fresh handler.
                    boolean changed4 = composer.f(mutableState3) | composer.h(group);
                    Object rememberedValue4 = composer.K();
                    if (changed4 || rememberedValue4 == empty) {
                        rememberedValue4 = new GenericActionTask(mutableState3, 22, group);
                        composer.f0(rememberedValue4);
                    }
                    c0.a_2 composableLambda = c0.f_2.b(-493080000, new ContentLambda(9, group), composer);
                    // Tags are "story-dest-" plus the group id, so two groups sharing an id would
                    // share a tag.
                    R.Q_2.a(areEqual, (kotlin.jvm.functions.Function0) rememberedValue4, composableLambda, TestTagKt.testTag(modifierCompanion, "story-dest-".concat(group.id)), false, null, null, null, null, null, null, null, composer, 384, 0);
                }
                composer.p(false);
                composer.p(true);
                composer.p(false);
            } else {
                composer.V(-435928045);
                composer.p(false);
            }
            // Audience options exist only for the contacts destination. A selected group shows the
            // fixed note in the else branch instead.
            if (mutableState3.getValue() == null) {
                composer.V(-435528765);
                A.p0_2 audiencePolicy = A.n0_2.b(new A.g_2(Dimens.smallGap), rowAlignment, composer, 0);
                int compoundKeyHash3 = composer.P;
                U.i0_2 currentCompositionLocalMap3 = composer.m();
                g0.q_2 materializeModifier3 = g0.a_2.d(composer, modifierCompanion);
                E0.k_2.a_3.getClass();
                E0.i_2 nodeFactory2 = E0.j_2.b;
                composer.Z();
                if (composer.O) {
                    composer.l(nodeFactory2);
                } else {
                    composer.i0();
                }
                U.d_2.T(composer, audiencePolicy, E0.j_2.f);
                U.d_2.T(composer, currentCompositionLocalMap3, E0.j_2.e);
                E0.h_2 setCompositeKeyHash2 = E0.j_2.g;
                if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), Integer.valueOf(compoundKeyHash3))) {
                    c.b_2.o(compoundKeyHash3, composer, compoundKeyHash3, setCompositeKeyHash2);
                }
                U.d_2.T(composer, materializeModifier3, E0.j_2.d);
                composer.V(-1347795574);
                // Array order fixes the display order: everyone, only, except.
                kotlin.Pair[] options = new kotlin.Pair[3];
                options[0] = new kotlin.Pair(AudienceType.EVERYONE, w0.c_2.M(2131690312, composer));
                options[1] = new kotlin.Pair(AudienceType.ONLY, w0.c_2.M(2131690313, composer));
                options[2] = new kotlin.Pair(AudienceType.EXCEPT, w0.c_2.M(2131690311, composer));
                Iterator it2 = kotlin.collections.CollectionsKt.listOf(options).iterator();
                U.Y_2 mutableState4 = this.audienceState;
                while (it2.hasNext()) {
                    kotlin.Pair pair = (kotlin.Pair) it2.next();
                    AudienceType audienceType = (AudienceType) pair.getFirst();
                    String str3 = (String) pair.getSecond();
                    boolean selected = mutableState4.getValue() == audienceType;
                    // The audience ordinal is part of the change check, so each option's handler
                    // keeps its own audience type.
                    boolean changed5 = composer.f(mutableState4) | composer.d(audienceType.ordinal());
                    Object rememberedValue5 = composer.K();
                    if (changed5 || rememberedValue5 == empty) {
                        rememberedValue5 = new SetValueAction2(mutableState4, audienceType, 0);
                        composer.f0(rememberedValue5);
                    }
                    c0.a_2 composableLambda2 = c0.f_2.b(1439029237, new AudienceLabel(str3, 8), composer);
                    // Lowercased with Locale.ROOT so the tag does not vary with the device locale.
                    // For example, EVERYONE yields "story-aud-everyone".
                    String lowerCase = audienceType.name().toLowerCase(Locale.ROOT);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    R.Q_2.a(selected, (kotlin.jvm.functions.Function0) rememberedValue5, composableLambda2, TestTagKt.testTag(modifierCompanion, "story-aud-".concat(lowerCase)), false, null, null, null, null, null, null, null, composer, 384, 0);
                }
                composer.p(false);
                composer.p(true);
                U.Y_2 mutableState6 = this.selectedIds;
                // The buddy checklist is shown for every audience except EVERYONE.
                if (mutableState4.getValue() != AudienceType.EVERYONE) {
                    composer.V(-434650287);
                    for (Buddy buddy : (List<Buddy>) uiState.buddies) {
                        g0.q_2 fillWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0F);
                        boolean changed6 = composer.f(mutableState6) | composer.h(buddy);
                        Object rememberedValue6 = composer.K();
                        if (changed6 || rememberedValue6 == empty) {
                            rememberedValue6 = new SelectionToggleAction(mutableState6, buddy, 3);
                            composer.f0(rememberedValue6);
                        }
                        // Buddy rows share the "story-aud-" prefix with the audience options. A
                        // numeric id such as "story-aud-42" cannot clash with the lowercase type
                        // names.
                        g0.q_2 testTag3 = TestTagKt.testTag(androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.f(fillWidth, false, null, (kotlin.jvm.functions.Function0) rememberedValue6, 7), 0.0F, 4, 1), "story-aud-" + buddy.userId);
                        A.p0_2 buddyRowPolicy = A.n0_2.b(new A.g_2(Dimens.mediumGap), g0.b_2.n, composer, 48);
                        int compoundKeyHash4 = composer.P;
                        U.i0_2 currentCompositionLocalMap4 = composer.m();
                        g0.q_2 materializeModifier4 = g0.a_2.d(composer, testTag3);
                        E0.k_2.a_3.getClass();
                        E0.i_2 nodeFactory3 = E0.j_2.b;
                        composer.Z();
                        if (composer.O) {
                            composer.l(nodeFactory3);
                        } else {
                            composer.i0();
                        }
                        U.d_2.T(composer, buddyRowPolicy, E0.j_2.f);
                        U.d_2.T(composer, currentCompositionLocalMap4, E0.j_2.e);
                        E0.h_2 setCompositeKeyHash3 = E0.j_2.g;
                        if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), Integer.valueOf(compoundKeyHash4))) {
                            c.b_2.o(compoundKeyHash4, composer, compoundKeyHash4, setCompositeKeyHash3);
                        }
                        U.d_2.T(composer, materializeModifier4, E0.j_2.d);
                        // The set is queried with a boxed Long, so it must hold Long ids. Integer
                        // entries would never match, and every box would show empty.
                        R.F2_2.b(((Set) mutableState6.getValue()).contains(Long.valueOf(buddy.userId)) ? "\u2611" : "\u2610", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                        String str4 = buddy.displayName;
                        // Falls back to the handle when v2.j_2.v0 holds for the display name.
                        R.F2_2.b(kotlin.text.StringsKt.isBlank(str4) ? buddy.handle : str4, null, 0L, N2.k_2.w(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                        composer.p(true);
                    }
                    composer.p(false);
                } else {
                    composer.V(-433479789);
                    composer.p(false);
                }
                // Summary line for the chosen audience: everyone, or a count of selected buddies.
                int ordinal = ((AudienceType) mutableState4.getValue()).ordinal();
                String summary;
                // The branches test ordinal values, so reordering the AudienceType constants
                // changes which summary each audience gets. Any ordinal above 2 throws.
                if (ordinal == 0) {
                    composer.V(-433357153);
                    summary = w0.c_2.M(2131690408, composer);
                    composer.p(false);
                } else if (ordinal == 1) {
                    composer.V(-433186250);
                    // The selected-id count is passed twice: once choosing the wording and once as
                    // the only format argument. With 3 ids, both are 3.
                    summary = w0.c_2.H(2131623952, ((Set) mutableState6.getValue()).size(), new Object[]{Integer.valueOf(((Set) mutableState6.getValue()).size())}, composer);
                    composer.p(false);
                } else if (ordinal != 2) {
                    composer.V(-2092191182);
                    composer.p(false);
                    throw new B1.y_2();
                } else {
                    composer.V(-432973900);
                    summary = w0.c_2.H(2131623951, ((Set) mutableState6.getValue()).size(), new Object[]{Integer.valueOf(((Set) mutableState6.getValue()).size())}, composer);
                    composer.p(false);
                }
                R.F2_2.b(summary, null, ((R.a0_2) composer.k(R.c0_2.a)).s, N2.k_2.w(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.p(false);
            } else {
                // A group destination shows this fixed line in place of the audience picker and
                // summary.
                composer.V(-435855784);
                R.F2_2.b(w0.c_2.M(2131690412, composer), null, ((R.a0_2) composer.k(R.c0_2.a)).s, N2.k_2.w(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.p(false);
            }
            composer.p(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}

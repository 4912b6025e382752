/*
 * Renders the story composer as a Compose column: an optional image preview, caption and stream
 * text fields, a status line for the stream, destination chips for contacts and each group, and,
 * while contacts is the destination, audience chips, a buddy checklist and a summary. Every input
 * lives in MutableState objects captured at construction. The remembered handlers write back into
 * those states, so a change leads Compose to call invoke again with the new values. Each layout
 * node follows one sequence: start a reusable node, create or reuse it, set measure policy,
 * locals, key hash and modifier, emit children, end the node. Each conditional piece sits in its
 * own replace group.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ChipKt;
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
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.platform.TestTagKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.messaging.Buddy;
import app.messaging.Group;

/**
 * Has the (Composer, Int) -> Unit shape of a composable body; every field is final and read on
 * each call.
 */
public final class StoryComposer implements kotlin.jvm.functions.Function2 {
    /**
     * Caption text, read and written by the first text field.
     */
    public final MutableState captionState;
    /**
     * Only its width, height and duration are read, to size and label the preview.
     */
    public final StoryDraft handlers;
    /**
     * Selects the stream status text and color, and is passed to the stream text field as its
     * negated editable flag.
     */
    public final boolean readOnly;
    /**
     * Null leaves the preview out and opens only an empty group in its place.
     */
    public final ImageBitmap preview;
    /**
     * Stream text; a blank value hides the status line beneath the field.
     */
    public final MutableState streamState;
    /**
     * Holds the chosen PrivacyLevel; read only while contactSelection is null.
     */
    public final MutableState audienceState;
    /**
     * Supplies the groups list for the destination chips and the buddies list for the checklist.
     */
    public final SignedIn uiState;
    /**
     * Set of buddy userId values as Long; membership drives the checkboxes and its size drives the
     * summary count.
     */
    public final MutableState selectedIds;
    /**
     * Null means contacts is the destination; a group chip stores that group's id here.
     */
    public final MutableState contactSelection;

    /**
     * Parameters come in a different order from the fields, but each value is stored in the field
     * of matching meaning.
     */
    public StoryComposer(ImageBitmap preview, MutableState captionState, MutableState streamState, boolean readOnly, SignedIn signedIn, MutableState contactSelection, MutableState audienceState, MutableState selectedIds, StoryDraft storyDraft) {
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
        Composer composer = (Composer) obj;
        // When the low two bits of the second argument equal 2 and composer.getSkipping() holds, the whole
        // body is skipped and nothing below runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Children of the column are spaced by mediumGap and aligned to the start edge.
            Arrangement.HorizontalOrVertical spacing = ComposeAdapters.spacedBy(Dimens.mediumGap);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Companion.getStart(), composer, 0);
            // Key hash, composition locals and materialized modifier are taken here and applied to
            // the node through the setters below.
            int compoundKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // Inserting is true on the first composition, when the node must be created; later
            // passes reuse the existing node.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, columnPolicy, setMeasurePolicy);
            Function2 setCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, currentCompositionLocalMap, setCompositionLocals);
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only when inserting or when it differs from the
            // remembered value, so an unchanged hash is not written again on every recomposition.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                composer.updateRememberedValue(Integer.valueOf(compoundKeyHash));
                composer.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, materializeModifier, setModifier);
            ImageBitmap preview = this.preview;
            // Both branches open a replace group, with different keys, so the slot table can tell
            // the with-preview and without-preview layouts apart when preview switches between
            // null and non-null.
            if (preview == null) {
                composer.startReplaceGroup(-439062425);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-439062424);
                StoryDraft handlers = this.handlers;
                ScreenComposables.showStoryPreview(preview, handlers.width, handlers.height, handlers.duration, composer, 0);
                composer.endReplaceGroup();
            }
            MutableState mutableState = this.captionState;
            String str = (String) mutableState.getValue();
            Modifier testTag = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), "story-caption");
            // The handler is rebuilt only when the state object changes or nothing is remembered
            // yet; otherwise the same instance is reused, so the field receives a stable callback
            // across recompositions.
            boolean changed = composer.changed(mutableState);
            Object rememberedValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changed || rememberedValue == empty) {
                rememberedValue = new TextChangeHandler(mutableState, 23);
                composer.updateRememberedValue(rememberedValue);
            }
            TextFieldKt.TextField(str, (kotlin.jvm.functions.Function1) rememberedValue, testTag, false, false, null, null, (kotlin.jvm.functions.Function2) ComposableSingletons.captionLabel, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 12583296, 0, 0, 8388472);
            MutableState mutableState2 = this.streamState;
            String str2 = (String) mutableState2.getValue();
            boolean readOnly = this.readOnly;
            // editable is negated again when passed to the stream field, so the field receives
            // readOnly itself.
            boolean editable = !readOnly;
            Modifier testTag2 = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), "story-stream-field");
            boolean changed2 = composer.changed(mutableState2);
            Object rememberedValue2 = composer.rememberedValue();
            // Same remember pattern as the caption: a new handler only when the stream state
            // object changes.
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new TextChangeHandler(mutableState2, 24);
                composer.updateRememberedValue(rememberedValue2);
            }
            TextFieldKt.TextField(str2, (kotlin.jvm.functions.Function1) rememberedValue2, testTag2, false, !editable, null, (kotlin.jvm.functions.Function2) ComposableSingletons.streamLabel, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1573248, 12582912, 0, 8249256);
            // The status line appears only when StringsKt.isBlank does not hold for the stream text.
            // Otherwise this branch emits nothing.
            if (!kotlin.text.StringsKt.isBlank((CharSequence) mutableState2.getValue())) {
                composer.startReplaceGroup(-437914804);
                String status;
                // readOnly picks both text and color: story_stream_read_only in onSurfaceVariant,
                // or story_stream_editing in the error color.
                if (readOnly) {
                    composer.startReplaceGroup(-437886873);
                    status = StringResources_androidKt.stringResource(app.R.string.story_stream_read_only, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-437773754);
                    status = StringResources_androidKt.stringResource(app.R.string.story_stream_editing, composer, 0);
                    composer.endReplaceGroup();
                }
                // 12 sp, the same size used for the audience summary and the group note below.
                long fontSize = TextUnitKt.getSp(12);
                long statusColor;
                if (readOnly) {
                    composer.startReplaceGroup(-437548663);
                    statusColor = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-437437900);
                    statusColor = ComposeAdapters.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    composer.endReplaceGroup();
                }
                ComposeAdapters.text(status, null, statusColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-437305933);
                composer.endReplaceGroup();
            }
            SignedIn uiState = this.uiState;
            // With an empty groups list the destination row is not emitted at all; an empty
            // replace group stands in its place.
            boolean noGroups = uiState.groups.isEmpty();
            Alignment.Vertical rowAlignment = Alignment.Companion.getTop();
            MutableState mutableState3 = this.contactSelection;
            if (!noGroups) {
                composer.startReplaceGroup(-436914031);
                // Reuses nodeFactory and the setters fetched for the column, since they come from
                // the same ComposeUiNode companion.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(Dimens.smallGap), rowAlignment, composer, 0);
                int compoundKeyHash2 = composer.getCompoundKeyHash();
                CompositionLocalMap currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap();
                Modifier materializeModifier2 = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, rowPolicy, setMeasurePolicy);
                ComposeAdapters.updaterSet(composer, currentCompositionLocalMap2, setCompositionLocals);
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(compoundKeyHash2))) {
                    composer.updateRememberedValue(Integer.valueOf(compoundKeyHash2));
                    composer.apply(Integer.valueOf(compoundKeyHash2), setCompositeKeyHash);
                }
                ComposeAdapters.updaterSet(composer, materializeModifier2, setModifier);
                // The contacts chip is shown selected while contactSelection is null.
                boolean contactsSelected = mutableState3.getValue() == null;
                boolean changed3 = composer.changed(mutableState3);
                Object rememberedValue3 = composer.rememberedValue();
                if (changed3 || rememberedValue3 == empty) {
                    rememberedValue3 = new FlagSetter(mutableState3, 27);
                    composer.updateRememberedValue(rememberedValue3);
                }
                ChipKt.FilterChip(contactsSelected, (kotlin.jvm.functions.Function0) rememberedValue3, (kotlin.jvm.functions.Function2) ComposableSingletons.contactsLabel, TestTagKt.testTag(modifierCompanion, "story-dest-contacts"), false, null, null, null, null, null, null, null, composer, 3456, 0, 4080);
                // The chip loop has its own replace group, so the number of group chips can change
                // between compositions.
                composer.startReplaceGroup(-1490525657);
                for (Group group : (List<Group>) uiState.groups) {
                    // A group chip is selected when contactSelection equals its id; because the
                    // state holds one value, picking a group also deselects contacts.
                    boolean areEqual = kotlin.jvm.internal.Intrinsics.areEqual(mutableState3.getValue(), group.id);
                    // changedInstance on the group rebuilds the handler when a different Group
                    // object arrives, so it never keeps a stale group.
                    boolean changed4 = composer.changed(mutableState3) | composer.changedInstance(group);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed4 || rememberedValue4 == empty) {
                        rememberedValue4 = new GenericActionTask(mutableState3, 22, group);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    // The label lambda is remembered at this call site with the given key; the
                    // final argument 54 is passed as given.
                    androidx.compose.runtime.internal.ComposableLambda composableLambda = ComposableLambdaKt.rememberComposableLambda(-493080000, true, (kotlin.jvm.functions.Function2) (Object labelComposer, Object labelChanged) -> {
                        // The chip's label: the group's name as plain text.
                        Composer c = (Composer) labelComposer;
                        if ((((Integer) labelChanged).intValue() & 3) == 2 && c.getSkipping()) {
                            c.skipToGroupEnd();
                        } else {
                            ComposeAdapters.text(group.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c,
                                    0, 0, 131070);
                        }
                        return kotlin.Unit.INSTANCE;
                    }, composer, 54);
                    // Test tag is "story-dest-" plus the group id, e.g. id g7 gives story-dest-g7.
                    ChipKt.FilterChip(areEqual, (kotlin.jvm.functions.Function0) rememberedValue4, (kotlin.jvm.functions.Function2) composableLambda, TestTagKt.testTag(modifierCompanion, "story-dest-".concat(group.id)), false, null, null, null, null, null, null, null, composer, 384, 0, 4080);
                }
                // Closes the loop group, then the row node, then the row's replace group, the
                // reverse of the order they were opened.
                composer.endReplaceGroup();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-435928045);
                composer.endReplaceGroup();
            }
            // Audience controls appear only for the contacts destination; a selected group shows
            // the story_group_note text instead.
            if (mutableState3.getValue() == null) {
                composer.startReplaceGroup(-435528765);
                MeasurePolicy audiencePolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(Dimens.smallGap), rowAlignment, composer, 0);
                int compoundKeyHash3 = composer.getCompoundKeyHash();
                CompositionLocalMap currentCompositionLocalMap3 = composer.getCurrentCompositionLocalMap();
                Modifier materializeModifier3 = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                Function0 nodeFactory2 = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory2);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, audiencePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeAdapters.updaterSet(composer, currentCompositionLocalMap3, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 setCompositeKeyHash2 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(compoundKeyHash3))) {
                    composer.updateRememberedValue(Integer.valueOf(compoundKeyHash3));
                    composer.apply(Integer.valueOf(compoundKeyHash3), setCompositeKeyHash2);
                }
                ComposeAdapters.updaterSet(composer, materializeModifier3, ComposeUiNode.Companion.getSetModifier());
                composer.startReplaceGroup(-1347795574);
                // The fixed order EVERYONE, ONLY, EXCEPT sets the order of the chips in the row.
                kotlin.Pair[] options = new kotlin.Pair[3];
                options[0] = new kotlin.Pair(PrivacyLevel.EVERYONE, StringResources_androidKt.stringResource(app.R.string.story_audience_everyone, composer, 0));
                options[1] = new kotlin.Pair(PrivacyLevel.ONLY, StringResources_androidKt.stringResource(app.R.string.story_audience_only, composer, 0));
                options[2] = new kotlin.Pair(PrivacyLevel.EXCEPT, StringResources_androidKt.stringResource(app.R.string.story_audience_except, composer, 0));
                Iterator it2 = kotlin.collections.CollectionsKt.listOf(options).iterator();
                MutableState mutableState4 = this.audienceState;
                while (it2.hasNext()) {
                    kotlin.Pair pair = (kotlin.Pair) it2.next();
                    PrivacyLevel audienceType = (PrivacyLevel) pair.getFirst();
                    String str3 = (String) pair.getSecond();
                    // Enum constants are single instances, so == marks the chip for the current
                    // level as selected.
                    boolean selected = mutableState4.getValue() == audienceType;
                    // Keyed on the state and the option's ordinal, so each chip's setter is
                    // rebuilt only when one of them changes.
                    boolean changed5 = composer.changed(mutableState4) | composer.changed(audienceType.ordinal());
                    Object rememberedValue5 = composer.rememberedValue();
                    if (changed5 || rememberedValue5 == empty) {
                        rememberedValue5 = new PrivacyLevelSetter(mutableState4, audienceType, 0);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    androidx.compose.runtime.internal.ComposableLambda composableLambda2 = ComposableLambdaKt.rememberComposableLambda(1439029237, true, new AudienceLabel(str3, 8), composer, 54);
                    // Locale.ROOT keeps the tag the same on every device locale, e.g. EXCEPT
                    // always gives story-aud-except.
                    String lowerCase = audienceType.name().toLowerCase(Locale.ROOT);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    ChipKt.FilterChip(selected, (kotlin.jvm.functions.Function0) rememberedValue5, (kotlin.jvm.functions.Function2) composableLambda2, TestTagKt.testTag(modifierCompanion, "story-aud-".concat(lowerCase)), false, null, null, null, null, null, null, null, composer, 384, 0, 4080);
                }
                composer.endReplaceGroup();
                // Closes the chip row before the checklist, so buddy rows become siblings of the
                // row inside the column, not its children.
                composer.endNode();
                MutableState mutableState6 = this.selectedIds;
                // The buddy checklist shows for ONLY and EXCEPT; EVERYONE needs no picks.
                if (mutableState4.getValue() != PrivacyLevel.EVERYONE) {
                    composer.startReplaceGroup(-434650287);
                    for (Buddy buddy : (List<Buddy>) uiState.buddies) {
                        Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        // Keyed on the selection state and the buddy, so each row's handler
                        // follows its own buddy.
                        boolean changed6 = composer.changed(mutableState6) | composer.changedInstance(buddy);
                        Object rememberedValue6 = composer.rememberedValue();
                        if (changed6 || rememberedValue6 == empty) {
                            rememberedValue6 = new SelectionToggleAction(mutableState6, buddy, 3);
                            composer.updateRememberedValue(rememberedValue6);
                        }
                        // The whole row is clickable and tagged "story-aud-" plus the userId, e.g.
                        // 42 gives story-aud-42; this shares the prefix with the audience chips,
                        // whose suffixes are level names.
                        Modifier testTag3 = TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.clickable(fillWidth, true, null, null, (kotlin.jvm.functions.Function0) rememberedValue6), 0.0F, 4), "story-aud-" + buddy.userId);
                        // Items in the row are vertically centered and spaced by mediumGap.
                        MeasurePolicy buddyRowPolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(Dimens.mediumGap), Alignment.Companion.getCenterVertically(), composer, 48);
                        int compoundKeyHash4 = composer.getCompoundKeyHash();
                        CompositionLocalMap currentCompositionLocalMap4 = composer.getCurrentCompositionLocalMap();
                        Modifier materializeModifier4 = ComposedModifierKt.materializeModifier(composer, testTag3);
                        Function0 nodeFactory3 = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory3);
                        } else {
                            composer.useNode();
                        }
                        ComposeAdapters.updaterSet(composer, buddyRowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeAdapters.updaterSet(composer, currentCompositionLocalMap4, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        Function2 setCompositeKeyHash3 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(compoundKeyHash4))) {
                            composer.updateRememberedValue(Integer.valueOf(compoundKeyHash4));
                            composer.apply(Integer.valueOf(compoundKeyHash4), setCompositeKeyHash3);
                        }
                        ComposeAdapters.updaterSet(composer, materializeModifier4, ComposeUiNode.Companion.getSetModifier());
                        // Shows a checked box when the set contains the buddy's userId boxed as
                        // Long, otherwise an empty box; the lookup matches only when the set holds
                        // Long values.
                        ComposeAdapters.text(((Set) mutableState6.getValue()).contains(Long.valueOf(buddy.userId)) ? "\u2611" : "\u2610", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                        String str4 = buddy.displayName;
                        // Falls back to the handle when StringsKt.isBlank holds for the display name.
                        ComposeAdapters.text(kotlin.text.StringsKt.isBlank(str4) ? buddy.handle : str4, null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                        composer.endNode();
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-433479789);
                    composer.endReplaceGroup();
                }
                // Summary line for the chosen audience: everyone, or a count of selected buddies.
                int ordinal = ((PrivacyLevel) mutableState4.getValue()).ordinal();
                String summary;
                // The branches test ordinal values, so reordering the PrivacyLevel constants
                // changes which summary each audience gets. Any ordinal above 2 throws.
                if (ordinal == 0) {
                    composer.startReplaceGroup(-433357153);
                    summary = StringResources_androidKt.stringResource(app.R.string.story_audience_everyone_summary, composer, 0);
                    composer.endReplaceGroup();
                } else if (ordinal == 1) {
                    composer.startReplaceGroup(-433186250);
                    // The count is used both as the plural quantity and as the format argument,
                    // e.g. three selected buddies pick the plural form and print 3.
                    summary = StringResources_androidKt.pluralStringResource(app.R.plurals.story_audience_only_count, ((Set) mutableState6.getValue()).size(), new Object[]{Integer.valueOf(((Set) mutableState6.getValue()).size())}, composer, 0);
                    composer.endReplaceGroup();
                } else if (ordinal != 2) {
                    composer.startReplaceGroup(-2092191182);
                    composer.endReplaceGroup();
                    throw new kotlin.NoWhenBranchMatchedException();
                } else {
                    // EXCEPT mirrors ONLY but uses the except-count plural, so the number shown is
                    // the same set size.
                    composer.startReplaceGroup(-432973900);
                    summary = StringResources_androidKt.pluralStringResource(app.R.plurals.story_audience_except_count, ((Set) mutableState6.getValue()).size(), new Object[]{Integer.valueOf(((Set) mutableState6.getValue()).size())}, composer, 0);
                    composer.endReplaceGroup();
                }
                // The summary uses the muted onSurfaceVariant color at 12 sp, the same as the
                // read-only status.
                ComposeAdapters.text(summary, null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-435855784);
                // A group destination shows only the story_group_note string, in the same muted 12
                // sp style.
                ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.story_group_note, composer, 0), null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceGroup();
            }
            // Closes the outer column node; every node and group opened above must be closed
            // before this point for the slot table to stay balanced.
            composer.endNode();
        }
        return kotlin.Unit.INSTANCE;
    }
}

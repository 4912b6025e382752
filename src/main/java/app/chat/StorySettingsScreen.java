/*
 * Renders one of four Compose blocks, picked by kind when invoked with a Composer and a change
 * mask. Kind 0 is a crash report panel, kind 1 a link confirm button shown while a device code is
 * present, and kind 2 a confirm button shown while stateA is non-null. Any other kind renders the
 * story settings form: summary, caption, audience chips and optional buddy checklist. The three
 * constructors fill the same six fields, whose meaning depends on kind. Layout nodes all follow
 * one sequence: read measure policy, key hash, locals and modifier, create or reuse the node,
 * update it, then close it with endNode.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ChipKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.material3.ColorScheme;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.platform.TestTagKt;
import app.util.ComposeAdapters;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import app.messaging.Buddy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.model.DeviceCode;

public final class StorySettingsScreen implements Function2 {
    /**
     * kind selects the branch in invoke. 0, 1 and 2 have their own blocks; any other value,
     * including the 3 set by the list constructor, runs the story settings block.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * stateA and stateB are read during composition and captured by remembered callbacks. Their
     * contents depend on kind: for example, the nullable status text in stateB for kind 0, and the
     * caption and audience in the default block.
     */
    public final MutableState stateA;
    public final MutableState stateB;
    /**
     * Builds kind 2. first is the view model and second the link text that feed
     * SettingsSubmitLambda; third is the extra state passed to it alongside stateB.
     */
    public StorySettingsScreen(MessengerViewModel first_, String second_, MutableState stateA_, MutableState stateB_, MutableState third_) {
        this.kind = 2;
        this.first = first_;
        this.second = second_;
        this.stateA = stateA_;
        this.stateB = stateB_;
        this.third = third_;
    }

    /**
     * Builds kind 3, which runs the default block. first is the list whose size is counted, second
     * the SignedIn supplying buddies, third the state holding selected buddy ids, stateA the
     * caption and stateB the audience.
     */
    public StorySettingsScreen(List first_, MutableState stateA_, MutableState stateB_, SignedIn chatState_, MutableState mutableState_) {
        this.kind = 3;
        this.first = first_;
        this.stateA = stateA_;
        this.stateB = stateB_;
        this.second = chatState_;
        this.third = mutableState_;
    }


    /**
     * General constructor usable for any kind. Unlike the others, it takes kind first and both
     * states before the three objects. Kind 0, for example, expects a CrashReport, a
     * ClipboardManager and an ActivityResultLauncher as first, second and third.
     */
    public StorySettingsScreen(int kind_, MutableState stateA_, MutableState stateB_, Object first, Object second, Object third) {
        this.kind = kind_;
        this.first = first;
        this.second = second;
        this.third = third;
        this.stateA = stateA_;
        this.stateB = stateB_;
    }

    @Override
    public final Object invoke(Object changed, Object flags) {
        MutableState vscrollSaved;
        switch (this.kind) {
            case 0: {
                // Crash report: summary, copy and save actions, save status and scrollable detail
                Composer composer = (Composer) changed;
                // Skip check: when the low two bits of the mask equal 2 and the composer allows
                // skipping, the previous output is kept. A mask of 6 gives 6 & 3 = 2 and may skip;
                // a mask of 3 gives 3, so the block always runs.
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {

                    // Outer column, stacked from the top and start-aligned. Its measure policy,
                    // key hash, composition locals and materialized modifier are all read first.
                    // Then the node is started, created or reused, and updated with them in that
                    // order.
                    MeasurePolicy blockMeasure = ColumnKt.columnMeasurePolicy(
                            Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);

                    // The compound key hash identifies this position in the composition and is
                    // stored on the node a few steps later.
                    int columnKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap measureCompositionLocals = composer.getCurrentCompositionLocalMap();
                    Modifier measuredCompoundModifier = ComposedModifierKt.materializeModifier(
                            composer, Modifier.Companion);

                    composer.startReusableNode();
                    Function0 blockFactory = ComposeUiNode.Companion.getConstructor();
                    // createNode runs only while the composer is inserting, that is on first
                    // composition. On later passes useNode takes the existing node instead of
                    // building a new one.
                    if (composer.getInserting()) {
                        composer.createNode(blockFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeAdapters.updaterSet(composer, blockMeasure, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer, measureCompositionLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setComposeVersion = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is applied to the node only when inserting or when it differs
                    // from the remembered copy. This avoids setting it again on every
                    // recomposition.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                        composer.updateRememberedValue(Integer.valueOf(columnKeyHash));
                        composer.apply(Integer.valueOf(columnKeyHash), setComposeVersion);
                    }
                    ComposeAdapters.updaterSet(composer, measuredCompoundModifier, ComposeUiNode.Companion.getSetModifier());
                    // A new formatter is built on each composition using the device locale, so
                    // month names follow the user's language. The pattern gives day, short month,
                    // four-digit year, then 24-hour hours and minutes.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault());
                    CrashReport buildDetailsVal = (CrashReport) first;
                    // timestamp is read as milliseconds since the epoch, as Date(long) requires.
                    // The formatted value and appVersion then fill the two placeholders of
                    // crash_report_when.
                    String buildDetailStr = dateFormat.format(new Date(buildDetailsVal.timestamp));
                    String str = StringResources_androidKt.stringResource(app.R.string.crash_report_when, new Object[]{
                            buildDetailStr, buildDetailsVal.appVersion}, composer, 0);
                    ComposeAdapters.text(
                            str, null, ColorValues.mutedText,
                            TextUnitKt.getSp(12), null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer,
                            3072, 0, 131058);
                    SpacerKt.Spacer(ComposeAdapters.height(
                            Modifier.Companion,
                            Dimens.spacing), composer, 0);
                    ComposeAdapters.text(
                            StringResources_androidKt.stringResource(app.R.string.crash_report_note, composer, 0), null, ColorValues.mutedText,
                            TextUnitKt.getSp(12), null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer,
                            3072, 0, 131058);
                    SpacerKt.Spacer(ComposeAdapters.height(
                            Modifier.Companion,
                            Dimens.spacing), composer, 0);

                    // A row nested inside the column holds the copy and save buttons. It reuses
                    // the node constructor fetched for the column, since every layout node here is
                    // built by that same factory.
                    MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(),
                            Alignment.Companion.getTop(), composer, 0);
                    int rowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap measureCompositionLocals2 = composer.getCurrentCompositionLocalMap();
                    Modifier composedRowModifier = ComposedModifierKt.materializeModifier(composer,
                            Modifier.Companion);

                    composer.startReusableNode();


                    if (composer.getInserting()) {
                        composer.createNode(blockFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeAdapters.updaterSet(composer, rowMeasure, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer, measureCompositionLocals2, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                        composer.updateRememberedValue(Integer.valueOf(rowKeyHash));
                        composer.apply(Integer.valueOf(rowKeyHash), setComposeVersion);
                    }
                    ComposeAdapters.updaterSet(
                            composer, composedRowModifier, ComposeUiNode.Companion.getSetModifier());

                    // The click action is remembered and rebuilt only when the clipboard
                    // instance changes or the slot is still empty. This way the button keeps the
                    // same callback across recompositions.
                    boolean copyCompositeKeyHash = composer.changedInstance((androidx.compose.ui.platform.ClipboardManager) second);
                    Object descriptions = composer.rememberedValue();
                    if ((copyCompositeKeyHash) || descriptions == Composer.Companion.getEmpty()) {
                        // The copy callback is a GenericActionTask given the clipboard manager,
                        // the tag 14 and stateA.
                        composer.updateRememberedValue(descriptions = new GenericActionTask(
                                (androidx.compose.ui.platform.ClipboardManager) this.second, 14,
                                stateA));
                    }
                    Function0 sendCrash = (Function0) descriptions;
                    ButtonKt.OutlinedButton(sendCrash, TestTagKt.testTag(Modifier.Companion,
                                    "diagnostics-address"), false, null, null,
                            null, null, null, null,
                            (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(1842333082, true, new ButtonContent(stateA, 5), composer, 54), composer,
                            805306416, 508);
                    SpacerKt.Spacer(ComposeAdapters.width(
                            Modifier.Companion,
                            Dimens.spacing), composer, 0);
                    // The save callback depends on both the launcher and the crash report. The
                    // non-short-circuit | makes both changedInstance checks run every time, so
                    // each records its value in its own slot and the later slot positions stay
                    // aligned.
                    boolean descriptionProjectionRow = composer.changedInstance((ActivityResultLauncher) this.third)
                            | composer.changedInstance(buildDetailsVal);
                    Object parameters = composer.rememberedValue();
                    if ((descriptionProjectionRow || parameters == Composer.Companion.getEmpty())) {
                        parameters = new GenericActionTask(
                                (ActivityResultLauncher) this.third,
                                15, buildDetailsVal);
                        composer.updateRememberedValue(parameters);
                    }
                    // Save button tagged diagnostics-save, using a shared label composable from
                    // ContactScreens.
                    ButtonKt.OutlinedButton((Function0) parameters, TestTagKt.testTag(
                            Modifier.Companion,
                            "diagnostics-save"), false, null, null, null,
                            null, null, null,
                            ContactScreens.saveButtonLabel, composer,
                            805306416, 508);

                    // Closes the button row. The status line and detail text that follow are
                    // children of the outer column again.
                    composer.endNode();
                    vscrollSaved = stateB;
                    // stateB holds the save status text. Null emits only an empty group; a
                    // non-null value adds a small spacer and then the text, tagged
                    // diagnostics-saved.
                    String statusText = (String) vscrollSaved.getValue();
                    if (statusText == null) {
                        // The two branches use different replace-group keys, so switching between
                        // null and non-null replaces the group's content instead of reusing
                        // mismatched slots.
                        composer.startReplaceGroup(-1084302323);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1084302322);
                        SpacerKt.Spacer(ComposeAdapters.height(Modifier.Companion,
                                Dimens.smallSpacing), composer, 0);
                        ComposeAdapters.text(
                                statusText, TestTagKt.testTag(
                                        Modifier.Companion,
                                        "diagnostics-saved"), ColorValues.mutedText,
                                TextUnitKt.getSp(12), null, null, null, 0L, null,
                                null, 0L, 0, false, 0,
                                0, null, null, composer, 3120, 0, 131056);
                        composer.endReplaceGroup();
                    }

                    SpacerKt.Spacer(ComposeAdapters.height(
                            Modifier.Companion,
                            Dimens.spacing), composer, 0);
                    long detailTextValue = TextUnitKt.getSp(10);
                    GenericFontFamily detailFont = FontFamily.Companion.getMonospace();
                    // The full detail renders in a 10sp monospace font. heightIn is given NaN and
                    // 260, and verticalScroll with a scroll state starting at 0 lets text taller
                    // than that bound be scrolled.
                    ComposeAdapters.text(buildDetailsVal.detail, TestTagKt.testTag(
                                    ScrollKt.verticalScroll(ComposeAdapters.heightIn(Modifier.Companion, Float.NaN, 260),
                                            ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), "diagnostics-detail"),
                            ColorValues.mutedText,
                            detailTextValue, null, null, detailFont, 0L, null,
                            null, 0L, 0, false, 0,
                            0, null, null, composer, 3072,
                            0, 130992);
                    // Closes the outer column begun at the top of this branch. Each
                    // startReusableNode in this block is matched by exactly one endNode.
                    composer.endNode();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                // Confirm button, shown only while a device code is present
                Composer composer_3 = (Composer) changed;
                // Same skip rule as kind 0.
                if ((((Integer) flags).intValue() & 3) == 2 && composer_3.getSkipping()) {
                    composer_3.skipToGroupEnd();
                } else if ((DeviceCode) first != null) {
                    composer_3.startReplaceGroup(-515690816);
                    MessengerViewModel chatViewModel = (MessengerViewModel) second;
                    // The view model is compared by instance and the link text by equality. The
                    // callback is rebuilt if either changed or the slot is still empty, and |
                    // keeps both comparisons running.
                    boolean composerBeat = composer_3.changedInstance(chatViewModel);
                    String linkText = (String) third;
                    boolean linkChanged = composerBeat | composer_3.changed(linkText);
                    Object btRole = composer_3.rememberedValue();
                    if (linkChanged || btRole == Composer.Companion.getEmpty()) {
                        // The confirm callback captures the view model, the link text, both states
                        // and the tag 2.
                        Function0 settingsSubmitLambda = new SettingsSubmitLambda(
                                chatViewModel, linkText,
                                stateA,
                                stateB, 2);
                        btRole = settingsSubmitLambda;
                        composer_3.updateRememberedValue(btRole);
                    }
                    // Button tagged link-confirm, with a shared label from ContactScreens.
                    ButtonKt.Button((Function0) btRole,
                            TestTagKt.testTag(Modifier.Companion,
                                    "link-confirm"), false, null, null, null,
                            null, null, null,
                            ContactScreens.linkConfirmLabel, composer_3, 805306416, 508);
                    composer_3.endReplaceGroup();
                } else {
                    composer_3.startReplaceGroup(-515345817);
                    composer_3.endReplaceGroup();
                }
                return Unit.INSTANCE;
            }

            case 2: {
                // Confirm button, shown only while stateA holds a value
                Composer composer_2 = (Composer) changed;
                if ((((Integer) flags).intValue() & 3) == 2 && composer_2.getSkipping()) {
                    composer_2.skipToGroupEnd();
                } else {
                    // A non-null stateA is the only condition for showing the button. Reading it
                    // during composition means a change to it recomposes this block.
                    if ((String) stateA.getValue() != null) {
                        composer_2.startReplaceGroup(-1662232786);
                        // In kind 2 the view model sits in first and the link in second. In kind 1
                        // they sit in second and third.
                        MessengerViewModel chatViewModel2 = (MessengerViewModel) this.first;
                        boolean stateA2 = composer_2.changedInstance(chatViewModel2);
                        String link = (String) this.second;
                        boolean linkChanged = stateA2 | composer_2.changed(link);
                        Object mask = composer_2.rememberedValue();
                        if (linkChanged || mask == Composer.Companion.getEmpty()) {
                            // This callback captures stateB, the state in third and the tag 3;
                            // stateA only decides whether the button is shown.
                            Function0 settingsSubmitLambda2 = new SettingsSubmitLambda(
                                    chatViewModel2, link,
                                    this.stateB, (MutableState) this.third, 3);
                            mask = settingsSubmitLambda2;
                            composer_2.updateRememberedValue(mask);
                        }
                        // No modifier or test tag is passed here, unlike the kind 1 button.
                        ButtonKt.Button((Function0) mask, null, false,
                                null, null, null, null, null,
                                null,
                                ContactScreens.confirmButtonLabel, composer_2, 805306368, 510);
                        composer_2.endReplaceGroup();
                    } else {
                        composer_2.startReplaceGroup(-1661994458);
                        composer_2.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            }

            default: {
                // Story settings: caption, audience choice and, unless shared with everyone, buddy selection
                Composer composer = (Composer) changed;
                // Same skip rule as the other kinds.
                if ((((Integer) flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Arrangement.Horizontal columnBuilder = Arrangement.INSTANCE.getStart();
                    // The outer column spaces its children by Dimens.spacing. It is closed by
                    // the final end(true) of this block.
                    MeasurePolicy columnMeasure = ColumnKt.columnMeasurePolicy(
                            ComposeAdapters.spacedBy(Dimens.spacing), Alignment.Companion.getStart(), composer,
                            0);
                    int columnKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap measureCompositionLocals = composer.getCurrentCompositionLocalMap();
                    Modifier composedCaptionModifier = ComposedModifierKt.materializeModifier(composer,
                            Modifier.Companion);

                    composer.startReusableNode();
                    Function0 captionFactory = ComposeUiNode.Companion.getConstructor();
                    if (composer.getInserting()) {
                        composer.createNode(captionFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeAdapters.updaterSet(composer, columnMeasure, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer, measureCompositionLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                        composer.updateRememberedValue(Integer.valueOf(columnKeyHash));
                        composer.apply(Integer.valueOf(columnKeyHash), ComposeUiNode.Companion.getSetCompositeKeyHash());
                    }
                    ComposeAdapters.updaterSet(composer, composedCaptionModifier, ComposeUiNode.Companion.getSetModifier());
                    // The summary counts the list in first. Its size is both the quantity that
                    // picks the plural form and the format argument: a list of 3 selects the form
                    // for 3 and shows 3, and an empty list shows 0.
                    String captionValue = StringResources_androidKt.pluralStringResource(app.R.plurals.story_set_summary, ((List<?>) first).size(), new Object[]{
                                    ((List<?>) first).size()}, composer, 0);
                    ComposeAdapters.text(
                            captionValue, TestTagKt.testTag(
                                    Modifier.Companion,
                                    "story-set-summary"), ComposeAdapters.secondaryColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())),
                            TextUnitKt.getSp(12), null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null,
                            null, composer, 3120, 0, 131056
                    );
                    // Reading stateA here ties the text field to the caption state, so any update
                    // to stateA redraws the field with the new text.
                    String captionState = (String) stateA.getValue();

                    Modifier captionContainer = SizeKt.fillMaxWidth(
                            Modifier.Companion, 1.0f);
                    Modifier captionFieldModifier = TestTagKt.testTag(captionContainer,
                            "story-set-caption");
                    // The change handler wraps stateA. It is rebuilt only when stateA compares
                    // unequal to its previous value or the slot is still empty.
                    boolean detailsDev = composer.changed(stateA);

                    Object detailsState = composer.rememberedValue();
                    if ((detailsDev || detailsState == Composer.Companion.getEmpty())) {
                        composer.updateRememberedValue(detailsState = new TextChangeHandler(
                                stateA, 26));
                    }
                    // Full-width caption field tagged story-set-caption and labelled by
                    // ContactScreens.captionLabel. It shows captionState and reports edits to the
                    // remembered handler.
                    TextFieldKt.TextField(captionState, (Function1) detailsState,
                            captionFieldModifier, false,
                            false, null, ContactScreens.captionLabel, null,
                            null, null, null,
                            null, null, false, null, null, null,
                            false, 0, 0, null, null, null, composer,
                            1573248, 12582912, 0, 8257464);
                    // Row of audience radio buttons, spaced by Dimens.smallSpacing.
                    MeasurePolicy augmentedPolicy = RowKt.rowMeasurePolicy(
                            ComposeAdapters.spacedBy(Dimens.smallSpacing), Alignment.Companion.getTop(), composer, 0);
                    int rowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap measureCompositionLocals2 = composer.getCurrentCompositionLocalMap();
                    Modifier composedRowModifier = ComposedModifierKt.materializeModifier(composer,
                            Modifier.Companion);

                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(captionFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeAdapters.updaterSet(composer, augmentedPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer, measureCompositionLocals2, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    // Same key-hash update rule as for the outer column.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                        composer.updateRememberedValue(Integer.valueOf(rowKeyHash));
                        composer.apply(Integer.valueOf(rowKeyHash), ComposeUiNode.Companion.getSetCompositeKeyHash());
                    }
                    ComposeAdapters.updaterSet(
                            composer, composedRowModifier, ComposeUiNode.Companion.getSetModifier());
                    // A replace group wraps the option loop, so the slots remembered inside it are
                    // positioned relative to this group.
                    composer.startReplaceGroup(-1758193680);
                    // There are exactly three options, in the order EVERYONE, ONLY, EXCEPT, each
                    // paired with its localized label. This order is also the chip order on
                    // screen.
                    Pair<?, String>[] selectorOptions = new Pair[]{
                            new Pair(PrivacyLevel.EVERYONE,
                                    StringResources_androidKt.stringResource(app.R.string.story_audience_everyone, composer, 0)),
                            new Pair(PrivacyLevel.ONLY,
                                    StringResources_androidKt.stringResource(app.R.string.story_audience_only, composer, 0)),
                            new Pair(PrivacyLevel.EXCEPT,
                                    StringResources_androidKt.stringResource(app.R.string.story_audience_except, composer, 0))};
                    Iterator<?> selectorOptionsSorted = CollectionsKt.listOf(selectorOptions)
                            .iterator();
                    while (selectorOptionsSorted.hasNext()) {
                        Pair<?, ?> yieldPrim2 = (Pair<?, ?>) selectorOptionsSorted.next();

                        PrivacyLevel optionAudiencePreset = (PrivacyLevel) yieldPrim2.getFirst();
                        String optionAudienceChat = (String) yieldPrim2.getSecond();
                        // Selection compares the enum constant in stateB by identity. If stateB
                        // holds something other than these three values, no chip is selected.
                        boolean selected = stateB.getValue() ==
                                optionAudiencePreset;
                        // Remembered slots are taken in loop order, one setter per option. Keying
                        // on the ordinal as well as stateB means a reordered list rebuilds the
                        // setters instead of reusing one made for another option.
                        boolean recordX = composer.changed(stateB)
                                | composer.changed(optionAudiencePreset.ordinal());
                        Object recordY = composer.rememberedValue();

                        if ((recordX || recordY == Composer.Companion.getEmpty())) {
                            // The setter captures stateB, this option and the tag 1.
                            recordY = new PrivacyLevelSetter(
                                    stateB, optionAudiencePreset, 1);
                            composer.updateRememberedValue(recordY);
                        }
                        Function0 whitelistElementCallback = (Function0) recordY;
                        // Each chip's label is a remembered composable lambda built from the
                        // option's label text.
                        androidx.compose.runtime.internal.ComposableLambda optionAudienceChatValue = ComposableLambdaKt.rememberComposableLambda(-1982326517, true, new AudienceLabel(
                                        optionAudienceChat, 9), composer, 54);
                        // Locale.ROOT keeps the lower-casing independent of the device language,
                        // so test tags stay stable; for example, ONLY becomes story-set-aud-only.
                        String audienceLowerScheduledById = optionAudiencePreset.name()
                                .toLowerCase(Locale.ROOT);
                        ChipKt.FilterChip(selected, whitelistElementCallback, (Function2) optionAudienceChatValue, TestTagKt.testTag(
                                        Modifier.Companion, "story-set-aud-" + audienceLowerScheduledById),
                                false, null, null, null, null,
                                null, null, null,
                                composer, 384, 0, 4080);
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                    // The buddy list appears for ONLY, for EXCEPT and for any other value except
                    // EVERYONE, including null.
                    if (stateB.getValue() != PrivacyLevel.EVERYONE) {
                        composer.startReplaceGroup(1803721365);
                        // Emits one clickable row per buddy, in SignedIn.buddies order. An empty
                        // list emits no rows.
                        Iterator<?> buddiesIterator =
                                ((SignedIn) this.second).buddies.iterator();
                        while (buddiesIterator.hasNext()) {
                            Buddy recipientCandidate = (Buddy) buddiesIterator.next();

                            Modifier recipientRowContainer = SizeKt.fillMaxWidth(
                                    Modifier.Companion, 1.0f);
                            // third holds the set of selected buddy user ids. Both the toggle and
                            // the checkbox glyph below use it.
                            MutableState audienceSelection = (MutableState) third;
                            boolean audienceRules = composer.changed(audienceSelection);
                            boolean capsyRecipientList = composer.changedInstance(recipientCandidate);

                            Object crossContextRecipient = composer.rememberedValue();
                            // The toggle is rebuilt when the selection state or the buddy instance
                            // changes. Since slots are taken in list order, each buddy row gets
                            // its own remembered toggle.
                            if ((audienceRules
                                    | capsyRecipientList) || crossContextRecipient == Composer.Companion.getEmpty()) {
                                crossContextRecipient = new SelectionToggleAction(
                                        audienceSelection, recipientCandidate, 4);
                                composer.updateRememberedValue(crossContextRecipient);
                            }
                            // The whole row is clickable and runs the toggle;
                            // ComposeAdapters.padding then receives the values 0 and 4 for it.
                            Modifier recipientRowClickable = ComposeAdapters.clickable(recipientRowContainer, true, null, null, (Function0) crossContextRecipient);
                            Modifier ownerRowPadding0 = ComposeAdapters.padding(recipientRowClickable, 0.0F, 4);
                            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
                            float rowSpacing = Dimens.spacing;

                            // Row content is vertically centered and its children are spaced by
                            // Dimens.spacing.
                            MeasurePolicy ownerRowCompressor = RowKt.rowMeasurePolicy(
                                    ComposeAdapters.spacedBy(rowSpacing), Alignment.Companion.getCenterVertically(), composer, 48);
                            int recipientKeyHash = composer.getCompoundKeyHash();
                            CompositionLocalMap measureCompositionLocals3 = composer.getCurrentCompositionLocalMap();
                            Modifier ownerRowPadding = ComposedModifierKt.materializeModifier(composer,
                                    ownerRowPadding0);

                            composer.startReusableNode();
                            // Each buddy row is a separate node built with the same factory as the
                            // outer column.
                            if (composer.getInserting()) {
                                composer.createNode(captionFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposeAdapters.updaterSet(composer, ownerRowCompressor, ComposeUiNode.Companion.getSetMeasurePolicy());
                            ComposeAdapters.updaterSet(composer,
                                    measureCompositionLocals3, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                            Function2 genericSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), recipientKeyHash)) {
                                composer.updateRememberedValue(Integer.valueOf(recipientKeyHash));
                                composer.apply(Integer.valueOf(recipientKeyHash), genericSetter);
                            }
                            ComposeAdapters.updaterSet(
                                    composer, ownerRowPadding, ComposeUiNode.Companion.getSetModifier());
                            // The glyph reflects whether the set contains this buddy's userId.
                            // With a set holding only buddy A's id, A's row shows the ticked box
                            // and every other row the empty one.
                            String recipientPresetName = ((Set<?>) audienceSelection
                                    .getValue()).contains(recipientCandidate.userId) ? "☑" : "☐";
                            ComposeAdapters.text(
                                    recipientPresetName, null, 0L, 0L, null, null,
                                    null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, composer, 0, 0, 131070
                            );
                            String recipientName = recipientCandidate.displayName;
                            // isBlank is true for empty or whitespace-only names, so a display
                            // name of three spaces falls back to handle.
                            String content = StringsKt.isBlank(recipientName) ?
                                    recipientCandidate.handle : recipientName;
                            ComposeAdapters.text(
                                    content, null, 0L, TextUnitKt.getSp(14), null, null,
                                    null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, composer, 3072, 0, 131062
                            );
                            // Closes this buddy's row node; each loop pass starts and ends exactly
                            // one node.
                            composer.endNode();
                        }
                        composer.endReplaceGroup();
                    } else {
                        // Empty group with its own key, so switching the audience to EVERYONE
                        // replaces the buddy list group with nothing.
                        composer.startReplaceGroup(1804820749);
                        composer.endReplaceGroup();
                    }
                    // Closes the outer column begun at the start of this block; the audience row
                    // was already closed right after the option loop.
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

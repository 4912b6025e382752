/*
 * Supplies slot content for several screens as two-argument composable lambdas, each taking a
 * Composer and an Integer of change flags. variant, set at construction, picks one of twenty
 * bodies. Some are buttons whose click handlers are remembered against the shared MutableState.
 * Some are text fields that show the state's String and write back through a remembered setter.
 * Three are column layouts that group a label, a hint or explanatory text with a field. Every body
 * first decides whether composition can be skipped, and every handler is remembered so it survives
 * recomposition.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The single state is the only data the bodies share. One instance renders exactly one body, and
 * any variant above 18 renders the story reply column.
 */
public final class ScreenContentLambda3 implements kotlin.jvm.functions.Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * The text-field bodies read it through getValue() cast to String, and every remembered
     * handler is built around it. No body here calls setValue on it.
     */
    public final MutableState state;

    /**
     * Same state and variant order as the fields; no range check is done on variant.
     */
    public ScreenContentLambda3(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The empty Modifier that every modifier chain in these bodies starts from.
        Modifier.Companion modifierCompanion = Modifier.Companion;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The marker rememberedValue() returns when the current slot holds nothing yet. Each
        // handler check below compares against it by identity.
        Object empty = Composer.Companion.getEmpty();
        MutableState state = this.state;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // This same test opens every case, and only the low two bits of obj2 count. For
                // example, 6 & 3 = 2 allows the skip to composer.skipToGroupEnd() when composer.getSkipping() is true,
                // while 7 & 3 = 3 or 4 & 3 = 0 always run the body.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    // Keeps the previous composition's output, so nothing in the else branch runs
                    // and no remembered value is read or replaced.
                    composer.skipToGroupEnd();
                } else {
                    // This body does not call composer.changed(state), so the handler is built
                    // once and reused. If a different state object later reaches this slot, the
                    // stored handler still holds the first one.
                    Object remembered3 = composer.rememberedValue();
                    if (remembered3 == empty) {
                        remembered3 = new EventState(state, 1);
                        composer.updateRememberedValue(remembered3);
                    }
                    // The remembered object is cast to Function0 and used as the button's click
                    // action. The button text comes from ScreenContentLabels.buttonLabel1.
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered3, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel1, composer, 805306374, 510);
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Arrangement.Horizontal layoutBuilder = Arrangement.INSTANCE.getStart();
                    float spacing = Dimens.itemSpacing;
                    // Children are spaced by Dimens.itemSpacing through ComposeAdapters.spacedBy
                    // and aligned to the start edge, so no Spacer is needed between them.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(ComposeAdapters.spacedBy(spacing), Alignment.Companion.getStart(), composer2, 0);
                    // The key hash, composition locals and materialized modifier are all read
                    // before startReusableNode(), so they come from the calling position and are
                    // then applied to the column node.
                    int compoundKeyHash = composer2.getCompoundKeyHash();
                    CompositionLocalMap ambients = composer2.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer2, modifierCompanion);
                    // Used only on the inserting path to build a new layout node; a reused node
                    // ignores it.
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    // startReusableNode() here is matched by composer2.endNode() at the end of this branch. Keep the
                    // two paired when adding, removing or moving the content between them.
                    composer2.startReusableNode();
                    // composer2.getInserting() picks between l(factory) and i0(). The T calls after this run on
                    // both paths.
                    if (composer2.getInserting()) {
                        composer2.createNode(factory);
                    } else {
                        composer2.useNode();
                    }
                    // Measure policy and resolved locals are pushed on every pass, for both new
                    // and reused nodes.
                    ComposeAdapters.updaterSet(composer2, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer2, ambients, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is written when getInserting() holds or the stored value no longer equals
                    // compoundKeyHash. For example, a stored 41 against a current 42 triggers it,
                    // while an equal value skips the call.
                    if (composer2.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer2.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                        // The new hash is stored before apply, so the next pass compares against
                        // it and does not reapply an unchanged hash.
                        composer2.updateRememberedValue(Integer.valueOf(compoundKeyHash));
                        composer2.apply(Integer.valueOf(compoundKeyHash), nodeSetter);
                    }
                    // The modifier is applied last, after the node already has its measure policy,
                    // locals and key hash.
                    ComposeAdapters.updaterSet(composer2, modifier, ComposeUiNode.Companion.getSetModifier());
                    // Consumed twice below, once for the paragraph and once for the label, and
                    // both take the bodySmall style.
                    ProvidableCompositionLocal typographyLocal = TypographyKt.getLocalTypography();
                    // The explanatory paragraph is a literal string passed straight to
                    // ComposeAdapters.text, not a string resource, so it is not looked up per
                    // locale.
                    ComposeAdapters.text("The instruction is stored for that device and it erases what it holds the next time it connects. If it never connects, switched off, or offline, nothing happens to it. This stops things getting worse; it is not proof that the messages are gone.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer2.consume(typographyLocal)).getBodySmall(), composer2, 6, 0, 65534);
                    String label = StringResources_androidKt.stringResource(app.R.string.erase_device_passphrase_label, composer2, 0);
                    TextStyle textStyle = ((Typography) composer2.consume(typographyLocal)).getBodySmall();
                    // The label is drawn in ColorValues.secondaryTextColor with the same bodySmall
                    // style as the paragraph above it.
                    ComposeAdapters.text(label, null, ColorValues.secondaryTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer2, 0, 0, 65530);
                    // The cast fails if state holds anything other than a String; a null value
                    // passes the cast.
                    String value = (String) state.getValue();
                    // Masks the typed passphrase on screen while the state still holds the plain
                    // text.
                    PasswordVisualTransformation options = new PasswordVisualTransformation();
                    // Fills the column's width; UI tests find the field by the tag
                    // erase-passphrase.
                    Modifier modifier2 = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), "erase-passphrase");
                    // This setter is created once, on the empty marker. Unlike in case 2, it is
                    // not rebuilt when composer2.changed(state) reports a change.
                    Object remembered4 = composer2.rememberedValue();
                    if (remembered4 == empty) {
                        remembered4 = new TextInputSetter(state, 11);
                        composer2.updateRememberedValue(remembered4);
                    }
                    // The field shows the state's String, sends edits to the remembered
                    // TextInputSetter, and uses ScreenContentLabels.erasePassphraseLabel and the
                    // password transformation.
                    TextFieldKt.TextField(value, (kotlin.jvm.functions.Function1) remembered4, modifier2, false, false, null, ScreenContentLabels.erasePassphraseLabel, null, null, null, null, null, null, false, options, null, null, true, 0, 0, null, null, null, composer2, 1573296, 12582912, 0, 8241080);
                    composer2.endNode();
                }
                return unit;
            case 2:
                Composer composer4 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Uses top arrangement with no built-in spacing, so the gap between field and
                    // hint comes from the explicit Spacer below.
                    MeasurePolicy measurePolicy2 = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer4, 0);
                    int compoundKeyHash2 = composer4.getCompoundKeyHash();
                    CompositionLocalMap ambients2 = composer4.getCurrentCompositionLocalMap();
                    Modifier modifier3 = ComposedModifierKt.materializeModifier(composer4, modifierCompanion);
                    Function0 factory2 = ComposeUiNode.Companion.getConstructor();
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(factory2);
                    } else {
                        composer4.useNode();
                    }
                    ComposeAdapters.updaterSet(composer4, measurePolicy2, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer4, ambients2, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 nodeSetter2 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer4.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer4.rememberedValue(), Integer.valueOf(compoundKeyHash2))) {
                        composer4.updateRememberedValue(Integer.valueOf(compoundKeyHash2));
                        composer4.apply(Integer.valueOf(compoundKeyHash2), nodeSetter2);
                    }
                    ComposeAdapters.updaterSet(composer4, modifier3, ComposeUiNode.Companion.getSetModifier());
                    // Read on every pass that is not skipped, so the field always shows the
                    // state's latest String.
                    String value2 = (String) state.getValue();
                    // For example, if this lambda is recomposed with a new state object, changed
                    // returns true and a fresh TextInputSetter(state, 10) replaces the stored one.
                    // With the same state and a stored setter, the old one is reused.
                    boolean changed = composer4.changed(state);
                    Object remembered5 = composer4.rememberedValue();
                    if (changed || remembered5 == empty) {
                        remembered5 = new TextInputSetter(state, 10);
                        composer4.updateRememberedValue(remembered5);
                    }
                    // Full-width field tagged edit-field for UI tests.
                    Modifier modifier4 = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), "edit-field");
                    TextFieldKt.TextField(value2, (kotlin.jvm.functions.Function1) remembered5, modifier4, false, false, null, null, null, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer4, 384, 12582912, 0, 8257528);
                    // Puts Dimens.fieldSpacing between the field and the hint below it.
                    SpacerKt.Spacer(ComposeAdapters.height(modifierCompanion, Dimens.fieldSpacing), composer4, 0);
                    String hint = StringResources_androidKt.stringResource(app.R.string.edit_field_hint, composer4, 0);
                    // The hint is drawn at a fixed 12 sp in ColorValues.secondaryTextColor, not in
                    // a theme typography style.
                    long fontSize = TextUnitKt.getSp(12);
                    ComposeAdapters.text(hint, null, ColorValues.secondaryTextColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 3072, 0, 131058);
                    // Pairs with composer4.startReusableNode() above, as in case 1.
                    composer4.endNode();
                }
                return unit;
            case 3:
                Composer composer6 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Same rebuild rule as case 2: the handler is replaced when state changes, not
                    // only when the slot is empty.
                    boolean changed2 = composer6.changed(state);
                    Object remembered6 = composer6.rememberedValue();
                    if (changed2 || remembered6 == empty) {
                        remembered6 = new EventState(state, 27);
                        composer6.updateRememberedValue(remembered6);
                    }
                    // Click runs the remembered EventState; the button text comes from
                    // ScreenContentLabels.buttonLabel2.
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered6, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel2, composer6, 805306368, 510);
                }
                return unit;
            case 4:
                Composer composer7 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Created once on the empty marker and never rebuilt for a new state, like
                    // case 0.
                    Object remembered7 = composer7.rememberedValue();
                    if (remembered7 == empty) {
                        remembered7 = new ResetStateAction(state, 6);
                        composer7.updateRememberedValue(remembered7);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered7, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel3, composer7, 805306374, 510);
                }
                return unit;
            case 5:
                Composer composer8 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // Same create-once pattern as case 4, with a ResetStateAction built using 5
                    // and the text ScreenContentLabels.buttonLabel4.
                    Object remembered8 = composer8.rememberedValue();
                    if (remembered8 == empty) {
                        remembered8 = new ResetStateAction(state, 5);
                        composer8.updateRememberedValue(remembered8);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered8, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel4, composer8, 805306374, 510);
                }
                return unit;
            case 6:
                Composer composer9 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // A rename field for the files area; it reads the state's String on each pass.
                    String value3 = (String) state.getValue();
                    // Unlike the other fields, this one does not fill the width; it only carries
                    // the test tag files-area-rename.
                    Modifier modifier5 = TestTagKt.testTag(modifierCompanion, "files-area-rename");
                    // The setter is rebuilt when state changes, so edits always go to the current
                    // state object.
                    boolean changed3 = composer9.changed(state);
                    Object remembered9 = composer9.rememberedValue();
                    if (changed3 || remembered9 == empty) {
                        remembered9 = new TextInputSetter(state, 21);
                        composer9.updateRememberedValue(remembered9);
                    }
                    TextFieldKt.TextField(value3, (kotlin.jvm.functions.Function1) remembered9, modifier5, false, false, null, null, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer9, 384, 12582912, 0, 8257528);
                }
                return unit;
            case 7:
                Composer composer11 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // The handler is rebuilt on a state change; the button text comes from
                    // ScreenContentLabels.buttonLabel5.
                    boolean changed4 = composer11.changed(state);
                    Object remembered10 = composer11.rememberedValue();
                    if (changed4 || remembered10 == empty) {
                        remembered10 = new ResetStateAction(state, 19);
                        composer11.updateRememberedValue(remembered10);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered10, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel5, composer11, 805306368, 510);
                }
                return unit;
            case 8:
                Composer composer12 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    // Same rebuild rule as case 7, with a ResetStateAction built using 18 and the
                    // text ScreenContentLabels.buttonLabel6.
                    boolean changed5 = composer12.changed(state);
                    Object remembered11 = composer12.rememberedValue();
                    if (changed5 || remembered11 == empty) {
                        remembered11 = new ResetStateAction(state, 18);
                        composer12.updateRememberedValue(remembered11);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered11, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel6, composer12, 805306368, 510);
                }
                return unit;
            case 9:
                Composer composer13 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    // Unlike the other button cases, this one goes through
                    // ScreenComposables3.ActionButton (the tree's SecondaryButton, same parameters)
                    // with a label looked up by resource id.
                    String cancel_4 = StringResources_androidKt.stringResource(app.R.string.start_fresh_cancel, composer13, 0);
                    // The FlagSetter is made once on the empty marker and is not rebuilt if state
                    // changes.
                    Object remembered12 = composer13.rememberedValue();
                    if (remembered12 == empty) {
                        remembered12 = new FlagSetter(state, 0);
                        composer13.updateRememberedValue(remembered12);
                    }
                    // The looked-up cancel text is the button label, the remembered FlagSetter is
                    // its action, and start-fresh-cancel is its test tag.
                    ScreenComposables.SecondaryButton(cancel_4, false, (kotlin.jvm.functions.Function0) remembered12, null, "start-fresh-cancel", null, composer13, 25008, 40);
                }
                return unit;
            case 10:
                Composer composer14 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    // Cases 10 to 13 share one shape: a FlagSetter built once around state and a
                    // TextButton labelled from ScreenContentLabels. They differ only in the number
                    // passed to FlagSetter and in the label.
                    Object remembered13 = composer14.rememberedValue();
                    if (remembered13 == empty) {
                        remembered13 = new FlagSetter(state, 6);
                        composer14.updateRememberedValue(remembered13);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered13, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel7, composer14, 805306374, 510);
                }
                return unit;
            case 11:
                Composer composer15 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    Object remembered14 = composer15.rememberedValue();
                    if (remembered14 == empty) {
                        remembered14 = new FlagSetter(state, 12);
                        composer15.updateRememberedValue(remembered14);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered14, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel8, composer15, 805306374, 510);
                }
                return unit;
            case 12:
                Composer composer16 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    Object remembered15 = composer16.rememberedValue();
                    if (remembered15 == empty) {
                        remembered15 = new FlagSetter(state, 13);
                        composer16.updateRememberedValue(remembered15);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered15, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel9, composer16, 805306374, 510);
                }
                return unit;
            case 13:
                Composer composer17 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    Object remembered16 = composer17.rememberedValue();
                    if (remembered16 == empty) {
                        remembered16 = new FlagSetter(state, 15);
                        composer17.updateRememberedValue(remembered16);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered16, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel10, composer17, 805306374, 510);
                }
                return unit;
            case 14:
                Composer composer18 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    // Unlike cases 10 to 13, this FlagSetter is rebuilt whenever
                    // composer18.changed(state) reports a new state.
                    boolean changed6 = composer18.changed(state);
                    Object remembered17 = composer18.rememberedValue();
                    if (changed6 || remembered17 == empty) {
                        remembered17 = new FlagSetter(state, 25);
                        composer18.updateRememberedValue(remembered17);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered17, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel11, composer18, 805306368, 510);
                }
                return unit;
            case 15:
                Composer composer19 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    // The story text field shows the state's String on each pass that is not
                    // skipped.
                    String value4 = (String) state.getValue();
                    // Full-width field tagged story-text-field for UI tests.
                    Modifier modifier6 = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), "story-text-field");
                    Object remembered18 = composer19.rememberedValue();
                    if (remembered18 == empty) {
                        // Built once on the empty marker and kept across state changes, the same
                        // as the reply field in the default branch.
                        remembered18 = new TextChangeHandler(state, 25);
                        composer19.updateRememberedValue(remembered18);
                    }
                    // ScreenContentLabels.storyTextPlaceholder is shown as the field's
                    // placeholder; the field has no label.
                    TextFieldKt.TextField(value4, (kotlin.jvm.functions.Function1) remembered18, modifier6, false, false, null, null, ScreenContentLabels.storyTextPlaceholder, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer19, 12583344, 0, 0, 8388472);
                }
                return unit;
            case 16:
                Composer composer21 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer21.getSkipping()) {
                    composer21.skipToGroupEnd();
                } else {
                    // Rebuilt when state changes, as in case 14, with a FlagSetter built using 24
                    // and the text ScreenContentLabels.buttonLabel12.
                    boolean changed7 = composer21.changed(state);
                    Object remembered19 = composer21.rememberedValue();
                    if (changed7 || remembered19 == empty) {
                        remembered19 = new FlagSetter(state, 24);
                        composer21.updateRememberedValue(remembered19);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered19, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel12, composer21, 805306368, 510);
                }
                return unit;
            case 17:
                Composer composer22 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer22.getSkipping()) {
                    composer22.skipToGroupEnd();
                } else {
                    // Cases 17 and 18 go back to the create-once pattern of cases 10 to 13.
                    Object remembered20 = composer22.rememberedValue();
                    if (remembered20 == empty) {
                        remembered20 = new FlagSetter(state, 18);
                        composer22.updateRememberedValue(remembered20);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered20, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel13, composer22, 805306374, 510);
                }
                return unit;
            case 18:
                Composer composer23 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer23.getSkipping()) {
                    composer23.skipToGroupEnd();
                } else {
                    Object remembered21 = composer23.rememberedValue();
                    if (remembered21 == empty) {
                        remembered21 = new FlagSetter(state, 19);
                        composer23.updateRememberedValue(remembered21);
                    }
                    ButtonKt.TextButton((kotlin.jvm.functions.Function0) remembered21, null, false, null, null, null, null, null, null, ScreenContentLabels.buttonLabel14, composer23, 805306374, 510);
                }
                return unit;
            default:
                Composer composer24 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer24.getSkipping()) {
                    composer24.skipToGroupEnd();
                } else {
                    // The layout steps here follow the same order as case 2, and p(true) at the
                    // end closes what startReusableNode() opens.
                    MeasurePolicy measurePolicy3 = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer24, 0);
                    int compoundKeyHash3 = composer24.getCompoundKeyHash();
                    CompositionLocalMap ambients3 = composer24.getCurrentCompositionLocalMap();
                    Modifier modifier7 = ComposedModifierKt.materializeModifier(composer24, modifierCompanion);
                    Function0 factory3 = ComposeUiNode.Companion.getConstructor();
                    composer24.startReusableNode();
                    if (composer24.getInserting()) {
                        composer24.createNode(factory3);
                    } else {
                        composer24.useNode();
                    }
                    ComposeAdapters.updaterSet(composer24, measurePolicy3, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer24, ambients3, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 nodeSetter3 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer24.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer24.rememberedValue(), Integer.valueOf(compoundKeyHash3))) {
                        composer24.updateRememberedValue(Integer.valueOf(compoundKeyHash3));
                        composer24.apply(Integer.valueOf(compoundKeyHash3), nodeSetter3);
                    }
                    ComposeAdapters.updaterSet(composer24, modifier7, ComposeUiNode.Companion.getSetModifier());
                    // The reply label comes from a string resource and is drawn at a fixed 13 sp
                    // with the default colour.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.story_reply_label, composer24, 0), null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 3072, 0, 131062);
                    // Dimens.itemSpacing separates the label from the reply field, the same value
                    // case 1 uses between its children.
                    SpacerKt.Spacer(ComposeAdapters.height(modifierCompanion, Dimens.itemSpacing), composer24, 0);
                    // The cast to String fails if state holds another type.
                    String value5 = (String) state.getValue();
                    Modifier modifier8 = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), "story-reply-field");
                    Object remembered22 = composer24.rememberedValue();
                    if (remembered22 == empty) {
                        // Created once; a new state object reaching this slot keeps the first
                        // handler.
                        remembered22 = new TextChangeHandler(state, 21);
                        composer24.updateRememberedValue(remembered22);
                    }
                    // Full-width reply field with ScreenContentLabels.storyReplyPlaceholder as its
                    // placeholder.
                    TextFieldKt.TextField(value5, (kotlin.jvm.functions.Function1) remembered22, modifier8, false, false, null, null, ScreenContentLabels.storyReplyPlaceholder, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer24, 12583344, 0, 0, 8388472);
                    // Closes the column node opened by composer24.startReusableNode(). Content
                    // added to this column must stay before this call.
                    composer24.endNode();
                }
                return unit;
        }
    }
}

/*
 * Compose content lambda whose body is chosen by kind. It draws one of five small UI pieces: a
 * require-key-log switch, a clickable send icon for a site, a start-fresh confirm button, a
 * device-code line, or a column with a short device code over the link number. The two captured
 * values first and second change type per kind and are cast on every invocation. Callbacks built
 * inside are cached in the composer's remembered slots and rebuilt only when their checked inputs
 * change. Layout branches open a node, set its policy, locals, key hash and modifier in that
 * order, emit children, then close it.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;
import app.fragment.Strings;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ComposableBlock implements Function2 {
    /**
     * Selects the branch in invoke: 0, 1, 2 and 3 have their own cases, and any other value takes
     * the default column.
     */
    public final int kind;
    /**
     * Cast per kind: SignedIn for 0, a Function1 send callback for 1, a MutableState for 2, a
     * possibly null device code for 3, and a device id String otherwise.
     */
    public final Object first;
    /**
     * Cast per kind: the view model for 0 and 2, a Site for 1, a MutableState holding a Boolean
     * for 3, and a MutableState holding a nullable String otherwise.
     */
    public final Object second;

    /**
     * Fixes kind 2, which reads mutableState from first and the view model from second, matching
     * this argument order.
     */
    public ComposableBlock(MutableState mutableState, MessengerViewModel chatViewModel) {
        this.kind = 2;
        this.second = chatViewModel;
        this.first = mutableState;
    }

    /**
     * The caller must pass first and second of the types the chosen kind casts to; a mismatch only
     * surfaces as a ClassCastException when invoke runs.
     */
    public ComposableBlock(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        String text;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // When the low two changed bits equal 2 and composer.getSkipping() holds, the body is
                // skipped; the same check opens every branch.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The switch shows requireKeyLog from SignedIn. Toggling calls the view model
                    // rather than changing this final value, so the switch reflects the change
                    // only after a new SignedIn reaches this lambda.
                    boolean requireKeyLog = ((SignedIn) this.first).requireKeyLog;
                    MessengerViewModel chatViewModel = (MessengerViewModel) this.second;
                    boolean changed = composer.changedInstance(chatViewModel);
                    Object onCheckedChange = composer.rememberedValue();
                    // The toggle callback is rebuilt and stored only when the view model changed
                    // or the slot still holds Composer.Companion.getEmpty(), so recomposition reuses one instance.
                    if (changed || onCheckedChange == Composer.Companion.getEmpty()) {
                        onCheckedChange = (Function1) (Object checked) -> {
                            // The function reference chatViewModel::setRequireKeyLog.
                            chatViewModel.setRequireKeyLog(((Boolean) checked).booleanValue());
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(onCheckedChange);
                    }
                    SwitchKt.Switch(requireKeyLog, (Function1) onCheckedChange, TestTagKt.testTag(Modifier.Companion, "require-key-log"), null, false, null, null, composer, 384, 120);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier sizedModifier = ComposeAdapters.heightIn(Modifier.Companion, 44, Float.NaN);
                    Function1 onSend = (Function1) this.first;
                    // changed compares onSend by equality, while changedInstance compares site by
                    // identity.
                    boolean changed = composer.changed(onSend);
                    Site site = (Site) this.second;
                    // Non-short-circuit | runs composer.changedInstance(site) even when onSend already changed,
                    // so both checks are made on every pass.
                    boolean invalid = changed | composer.changedInstance(site);
                    Object onClick = composer.rememberedValue();
                    if (invalid || onClick == Composer.Companion.getEmpty()) {
                        // The click action wraps onSend and site in a GenericActionTask with kind
                        // 16; it stays cached until either input changes.
                        onClick = new GenericActionTask(onSend, 16, site);
                        composer.updateRememberedValue(onClick);
                    }
                    // Modifier order matters: the height floor applies first, then the click
                    // handler labeled Send to a chat, then itemPadding inside the clickable area,
                    // then the directory-send test tag.
                    Modifier modifier = TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.clickable(sizedModifier, true, "Send to a chat", null, (Function0) onClick), Dimens.itemPadding), "directory-send");
                    // A Box policy that centers the single icon child.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    int compositeKey = composer.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Opens a layout node: created when composer.getInserting() is set, reused otherwise;
                    // composer.endNode() below closes it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // Node properties are set in a fixed order: measure policy, resolved locals,
                    // compound key hash, then the modifier.
                    ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 keySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key-hash setter runs on first insertion or when the remembered hash
                    // differs. The new hash is then remembered, so an unchanged node skips the
                    // setter next time.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                        composer.updateRememberedValue(Integer.valueOf(compositeKey));
                        composer.apply(Integer.valueOf(compositeKey), keySetter);
                    }
                    ComposeAdapters.updaterSet(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    // The icon's description names the site: a title News gives Send News to a
                    // chat. It is tinted with the primary color from LocalColorScheme.
                    ComposeAdapters.icon(AppIcons.send, Strings.concat("Send ", site.title, " to a chat"), null, ComposeAdapters.primaryColor((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), composer, 0, 4);
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String label = StringResources_androidKt.stringResource(app.R.string.start_fresh_confirm, composer, 0);
                    MessengerViewModel chatViewModel = (MessengerViewModel) this.second;
                    boolean changed = composer.changedInstance(chatViewModel);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        // The click action is a LookupCallback over the view model and the state
                        // from first, with kind 8. It stays cached until the view model instance
                        // changes.
                        onClick = new LookupCallback(chatViewModel, (MutableState) this.first, 8);
                        composer.updateRememberedValue(onClick);
                    }
                    ScreenComposables.LabeledButton(label, (Function0) onClick, null, false, "start-fresh-confirm", true, composer, 221184, 12);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    app.model.DeviceCode deviceCode = (app.model.DeviceCode) this.first;
                    // A null device code shows the device_code_none text, and neither replace
                    // group below is opened.
                    if (deviceCode == null) {
                        text = Strings.groupedString(composer, 1011889955, app.R.string.device_code_none);
                    } else {
                        // The Boolean state chooses device_code_this or device_code_other. Each
                        // choice sits in its own replace group with a distinct key, so flipping
                        // the flag swaps groups instead of mismatching slots.
                        boolean booleanValue = ((Boolean) ((MutableState) this.second).getValue()).booleanValue();
                        String deviceId = deviceCode.deviceId;
                        if (booleanValue) {
                            composer.startReplaceGroup(1012008034);
                            // Only the first 8 characters of the device id are shown: a
                            // 12-character id such as abcdef123456 becomes abcdef12, and a shorter
                            // id is shown whole.
                            text = StringResources_androidKt.stringResource(app.R.string.device_code_this, new Object[]{StringsKt.take(deviceId, 8)}, composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1012140900);
                            text = StringResources_androidKt.stringResource(app.R.string.device_code_other, new Object[]{StringsKt.take(deviceId, 8)}, composer, 0);
                            composer.endReplaceGroup();
                        }
                    }
                    ComposeAdapters.text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int compositeKey = composer.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 keySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                        composer.updateRememberedValue(Integer.valueOf(compositeKey));
                        composer.apply(Integer.valueOf(compositeKey), keySetter);
                    }
                    ComposeAdapters.updaterSet(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    // first is the device id here, cut to 8 characters as in kind 3 and formatted
                    // into device_code_short.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.device_code_short, new Object[]{StringsKt.take((String) this.first, 8)}, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    // itemSpacing separates the code from the link number.
                    SpacerKt.Spacer(ComposeAdapters.height(modifierCompanion, Dimens.itemSpacing), composer, 0);
                    String linkNumber = (String) ((MutableState) this.second).getValue();
                    // A null link number is replaced by the link_number_none text. Both paths open
                    // a replace group with their own key and share the single endReplaceGroup
                    // below, so each path must open exactly one.
                    if (linkNumber == null) {
                        composer.startReplaceGroup(-1410923222);
                        linkNumber = StringResources_androidKt.stringResource(app.R.string.link_number_none, composer, 0);
                    } else {
                        composer.startReplaceGroup(-1410923532);
                    }
                    composer.endReplaceGroup();
                    // The link number is drawn in a 16 sp monospace font and tagged link-number.
                    ComposeAdapters.text(linkNumber, TestTagKt.testTag(modifierCompanion, "link-number"), 0L, TextUnitKt.getSp(16), null, null, FontFamily.Companion.getMonospace(), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130996);
                    // Closes the Column node opened above.
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

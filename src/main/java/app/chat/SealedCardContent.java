/*
 * Composable content of a card form. A scrolling column holds a row of recipient choices, the to,
 * message and from text fields, and a row with the seal switch and its label. A day picker with a
 * note follows only while the card is sealed. Each field reads its MutableState during composition
 * and gets a change handler remembered in the composer, so typing updates the state and recomposes
 * the form. The column and the row are emitted as layout nodes by hand, and the remembered slots
 * are read in the same order on every pass.
 */
package app.chat;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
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
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.ui.platform.TestTagKt;


/** New-card form: to, message and from fields, then the seal switch and, when sealed, the seal day. */
public final class SealedCardContent implements kotlin.jvm.functions.Function2 {
    /**
     * The context is used only to build the recipient handler; a new context instance makes that
     * handler be rebuilt.
     */
    public final Context context;
    /**
     * This state is passed to the recipient handler and not read here.
     */
    public final MutableState recipientState;
    public final MutableState toState;
    public final MutableState messageState;
    public final MutableState fromState;
    /**
     * Holds a Boolean that sets the switch and decides whether the day picker and the note appear.
     */
    public final MutableState sealedState;
    /**
     * Given to the seal toggle and to the day button's label, which shows its value.
     */
    public final MutableState sealDate;
    /**
     * Given to the seal toggle and to the day button's click handler.
     */
    public final MutableState sealDayState;

    public SealedCardContent(Context context, MutableState recipientState, MutableState toState, MutableState messageState,
            MutableState fromState, MutableState sealedState, MutableState sealDate, MutableState sealDayState) {
        this.context = context;
        this.recipientState = recipientState;
        this.toState = toState;
        this.messageState = messageState;
        this.fromState = fromState;
        this.sealedState = sealedState;
        this.sealDate = sealDate;
        this.sealDayState = sealDayState;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // When the low two bits of o2 equal 2 and composer.getSkipping() holds, only composer.skipToGroupEnd() runs and
        // nothing below is emitted.
        if ((((Integer) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion modifier = Modifier.Companion;
            // The scroll state is remembered, so the scroll position survives recomposition; the
            // new-card tag lets UI tests find the form.
            Modifier formModifier = TestTagKt.testTag(ScrollKt.verticalScroll(modifier, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), "new-card");
            Arrangement.Horizontal topArrangement = Arrangement.INSTANCE.getStart();
            float gap = Dimens.gap;
            // Children are stacked with Dimens.gap between each one and aligned to the start edge.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeAdapters.spacedBy(gap), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, formModifier);
            // The same node factory is reused for the seal row below.
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // This composer.startReusableNode() is paired with the composer.endNode() at the end of the method. The
            // row below repeats the same order (policy, locals, key hash, modifier) and closes
            // with its own p(true), so keep the pairs balanced when adding children.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeAdapters.updaterSet(composer, columnPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeAdapters.updaterSet(composer, columnLocals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written only on the composer.getInserting() path or when the stored value differs
            // from columnKeyHash.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(columnKeyHash));
                composer.apply(Integer.valueOf(columnKeyHash), setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeAdapters.updaterSet(composer, columnModifier, setModifier);
            Arrangement.HorizontalOrVertical buttonArrangement = ComposeAdapters.spacedBy(gap);
            Context context = this.context;
            // changedInstance compares context with the instance kept from the last pass.
            boolean contextChanged = composer.changedInstance(context);
            Object onRecipient = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The recipient handler is rebuilt when the context instance changes, or on the first
            // pass, when the slot still holds Composer.Companion.getEmpty().
            if (contextChanged || onRecipient == empty) {
                onRecipient = new SendCardAction(context, this.recipientState, 0);
                composer.updateRememberedValue(onRecipient);
            }
            // onRecipient is passed as the LazyRow content, so SendCardAction decides which items
            // the row shows.
            LazyDslKt.LazyRow(null, null, null, false, buttonArrangement, null, null, false, (kotlin.jvm.functions.Function1) onRecipient, composer, 0,
                    239);
            MutableState toState = this.toState;
            String to = (String) toState.getValue();
            Modifier toModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "card-to-field");
            Object onToChange = composer.rememberedValue();
            // The field setters depend on nothing that changes, so unlike the recipient handler
            // they are created once, on the first pass, and then reused.
            if (onToChange == empty) {
                onToChange = new TextValueSetter(toState, 0);
                composer.updateRememberedValue(onToChange);
            }
            // The text shown always comes from toState, so the field changes only when its handler
            // writes to that state. The to field is single-line.
            TextFieldKt.TextField(to, (kotlin.jvm.functions.Function1) onToChange, toModifier, false, false, null, CardFieldLabels.toLabel, null, null,
                    null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1573296,
                    12582912, 0, 8257464);
            MutableState messageState = this.messageState;
            String message = (String) messageState.getValue();
            Modifier messageModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "card-msg-field");
            Object onMessageChange = composer.rememberedValue();
            if (onMessageChange == empty) {
                onMessageChange = new TextValueSetter(messageState, 1);
                composer.updateRememberedValue(onMessageChange);
            }
            // The message field passes false for single-line and 3 in the minLines position, so it
            // can grow over several lines.
            TextFieldKt.TextField(message, (kotlin.jvm.functions.Function1) onMessageChange, messageModifier, false, false, null,
                    CardFieldLabels.messageLabel, null, null, null, null, null, null, false, null, null, null, false,
                    0, 3, null, null, null, composer, 1573296, 805306368, 0, 7864248);
            MutableState fromState = this.fromState;
            String from = (String) fromState.getValue();
            Modifier fromModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "card-from-field");
            Object onFromChange = composer.rememberedValue();
            if (onFromChange == empty) {
                onFromChange = new TextValueSetter(fromState, 2);
                composer.updateRememberedValue(onFromChange);
            }
            TextFieldKt.TextField(from, (kotlin.jvm.functions.Function1) onFromChange, fromModifier, false, false, null, CardFieldLabels.fromLabel, null,
                    null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer,
                    1573296, 12582912, 0, 8257464);
            // Seal row: switch, spacer and label
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Items in the seal row are centred vertically and packed at the start.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, rowPolicy, setPolicy);
            ComposeAdapters.updaterSet(composer, rowLocals, setLocals);
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                composer.updateRememberedValue(Integer.valueOf(rowKeyHash));
                composer.apply(Integer.valueOf(rowKeyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, rowModifier, setModifier);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            MutableState sealedState = this.sealedState;
            // The value is unboxed straight from the state, so the state must hold a non-null
            // Boolean.
            boolean sealed = (Boolean) sealedState.getValue();
            Object onSealChange = composer.rememberedValue();
            MutableState sealDate = this.sealDate;
            MutableState sealDayState = this.sealDayState;
            if (onSealChange == empty) {
                // The toggle is given all three seal states; it is created once and reused.
                onSealChange = new SealToggle(sealedState, sealDate, sealDayState, 0);
                composer.updateRememberedValue(onSealChange);
            }
            SwitchKt.Switch(sealed, (kotlin.jvm.functions.Function1) onSealChange, TestTagKt.testTag(modifier, "card-seal-switch"), null,
                    false, null, null, composer, 432, 120);
            SpacerKt.Spacer(ComposeAdapters.width(modifier, gap), composer, 0);
            long labelSize = TextUnitKt.getSp(14);
            // Weight 1 with fill lets the label take the width left over after the switch and the
            // spacer.
            Modifier labelModifier = rowScope.weight(Modifier.Companion, 1.0F, true);
            ComposeAdapters.text("Keep it sealed until", labelModifier, 0L, labelSize, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3078, 0, 131060);
            // This closes the seal row's node; the column node stays open for the seal extras
            // below.
            composer.endNode();
            // sealedState is read again here rather than reusing sealed. The day picker and the
            // note appear only while it is true. Each branch passes its own argument to
            // composer.startReplaceGroup() and closes with composer.endReplaceGroup(), so both paths leave the same
            // nesting.
            if ((Boolean) sealedState.getValue()) {
                // The two branches use different group keys, so Compose keeps the shown and hidden
                // content apart, and the picker's remembered handler is dropped while the card is
                // unsealed.
                composer.startReplaceGroup(-1711652309);
                Object onPickDay = composer.rememberedValue();
                if (onPickDay == empty) {
                    // This slot lives inside the replace group, so the handler is created again
                    // each time the sealed content enters composition.
                    onPickDay = new EventState(sealDayState, 4);
                    composer.updateRememberedValue(onPickDay);
                }
                ButtonKt.TextButton((kotlin.jvm.functions.Function0) onPickDay, TestTagKt.testTag(modifier, "card-seal-day"), false, null, null, null,
                        null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-582560362, true, new StateLabel(sealDate, 1), composer, 54), composer,
                        805306422, 508);
                long noteSize = TextUnitKt.getSp(12);
                ComposeAdapters.text("The words are already on their phone when it arrives. Their app keeps the card closed until that day. It is a courtesy between apps, not a lock.",
                        null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), noteSize, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3078, 0, 131058);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1711182380);
                composer.endReplaceGroup();
            }
            // This closes the column node opened for the whole form.
            composer.endNode();
        }
        // Unit is returned whether the pass was skipped or drawn.
        return kotlin.Unit.INSTANCE;
    }
}

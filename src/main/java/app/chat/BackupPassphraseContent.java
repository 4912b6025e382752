/*
 * Composable body for a passphrase form, drawn as a Column. It shows a muted 12sp message, a
 * spacer and a masked passphrase field. When showRepeat is set it adds a spacer, a second masked
 * field and possibly a mismatch line, and it ends with a hint while the passphrase is short. Both
 * text values live in MutableState objects passed in by the caller, and reading them during
 * composition makes the form recompose when they change. Each field's change handler is remembered
 * once at its own composition position.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextFieldKt;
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
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BackupPassphraseContent implements Function2 {
    public final String message;
    public final boolean showRepeat;
    /**
     * Handed to the second field and, when true, also makes the mismatch text appear under it; it
     * has no effect when showRepeat is false.
     */
    public final boolean repeatEnabled;
    /**
     * Read for the first field's text and for the length check at the end; its value is cast to
     * String, so it must hold a non-null String.
     */
    public final MutableState passphrase;
    /**
     * Read only inside the showRepeat branch.
     */
    public final MutableState repeatPassphrase;

    public BackupPassphraseContent(String message, boolean showRepeat, boolean repeatEnabled, MutableState passphrase, MutableState repeatPassphrase) {
        this.message = message;
        this.showRepeat = showRepeat;
        this.repeatEnabled = repeatEnabled;
        this.passphrase = passphrase;
        this.repeatPassphrase = repeatPassphrase;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed flags together with getSkipping decide whether the body can be skipped; if
        // so, the previously composed content is kept as is.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            // Inline Column setup with top arrangement and start alignment; the plain Modifier is
            // materialized against this composer.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int hashCode = composer.getCompoundKeyHash();
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifierD = ComposedModifierKt.materializeModifier(composer, companion);
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            // On first insertion a new layout node is created, and on recomposition the existing
            // node is reused, so the setters below run in both cases.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 compositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is kept as a remembered value and pushed to the node only when
            // inserting or when it differs, which avoids a node update on ordinary recompositions.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
                composer.updateRememberedValue(Integer.valueOf(hashCode));
                composer.apply(Integer.valueOf(hashCode), compositeKeyHash);
            }
            ComposeAdapters.updaterSet(composer, modifierD, ComposeUiNode.Companion.getSetModifier());
            String str = this.message;
            long w = TextUnitKt.getSp(12);
            // This colour is reused for the short-passphrase hint further down.
            long u = ColorValues.muted;
            ComposeAdapters.text(str, null, u, w, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            SpacerKt.Spacer(ComposeAdapters.height(companion, Dimens.sectionSpacing), composer, 0);
            MutableState passphrase2 = this.passphrase;
            String str2 = (String) passphrase2.getValue();
            PasswordVisualTransformation textStyle = new PasswordVisualTransformation();
            Modifier modifierA = TestTagKt.testTag(SizeKt.fillMaxWidth(companion, 1.0f), "backup-passphrase");
            MutableState passphrase3 = this.passphrase;
            // The change handler is built only when the slot is empty. One instance is therefore
            // reused at this position for the life of the composition, since no input is compared
            // for changes.
            Object objRememberedValue = composer.rememberedValue();
            Object composerEmpty2 = Composer.Companion.getEmpty();
            if (objRememberedValue == composerEmpty2) {
                objRememberedValue = new TextChangeHandler(passphrase3, 1);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function1 function1 = (Function1) objRememberedValue;
            androidx.compose.runtime.internal.ComposableLambda contentSlot = Slots.passphraseLabel;
            // PasswordVisualTransformation hides the typed characters, and the remembered handler
            // receives each edit.
            TextFieldKt.TextField(str2, function1, modifierA, false, false, null, null, (Function2) contentSlot, null, null, null, null, null, false, textStyle, null, null, true, 0, 0, null, null, null, composer, 12583344, 12582912, 0, 8241016);
            if (this.showRepeat) {
                // Each branch opens its own replace group with a distinct key, so toggling
                // showRepeat swaps whole groups instead of misaligning remembered slots; the empty
                // else group keeps the structure balanced.
                composer.startReplaceGroup(-304373061);
                SpacerKt.Spacer(ComposeAdapters.height(companion, Dimens.fieldSpacing), composer, 0);
                String str3 = (String) this.repeatPassphrase.getValue();
                PasswordVisualTransformation textStyle2 = new PasswordVisualTransformation();
                Modifier modifierA2 = TestTagKt.testTag(SizeKt.fillMaxWidth(companion, 1.0f), "backup-passphrase-repeat");
                MutableState repeatPassphrase2 = this.repeatPassphrase;
                // This read lines up with the right slot only because the first field's
                // rememberedValue call always happens before it.
                Object objRememberedValue2 = composer.rememberedValue();
                if (objRememberedValue2 == composerEmpty2) {
                    objRememberedValue2 = new TextChangeHandler(repeatPassphrase2, 2);
                    composer.updateRememberedValue(objRememberedValue2);
                }
                Function1 function12 = (Function1) objRememberedValue2;
                androidx.compose.runtime.internal.ComposableLambda contentSlot2 = Slots.repeatPassphraseLabel;
                // Example: with showRepeat and this flag both true, both fields and the mismatch
                // message appear; with this flag false, only the two fields appear.
                boolean z = this.repeatEnabled;
                TextFieldKt.TextField(str3, function12, modifierA2, false, false, null, null, (Function2) contentSlot2, null, null, null, null, null, z, textStyle2, null, null, true, 0, 0, null, null, null, composer, 12583344, 12582912, 0, 8232824);
                if (z) {
                    composer.startReplaceGroup(-303742924);
                    String strM = StringResources_androidKt.stringResource(app.R.string.backup_passphrase_mismatch, composer, 0);
                    long w2 = TextUnitKt.getSp(12);
                    // The mismatch colour comes from the current Material colour scheme, read
                    // through its composition local, unlike the fixed muted colour used for the
                    // other texts.
                    ColorScheme appColors2 = (ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme());
                    ComposeAdapters.text(strM, null, ComposeAdapters.error(appColors2), w2, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-303509680);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-303491824);
                composer.endReplaceGroup();
            }
            // Warn while a non-empty passphrase is shorter than six characters
            if (((String) this.passphrase.getValue()).length() <= 0 || ((String) this.passphrase.getValue()).length() >= 6) {
                composer.startReplaceGroup(-303195216);
                composer.endReplaceGroup();
            } else {
                // Example: a four-character passphrase has length 4, which is above 0 and below 6,
                // so this branch adds the hint; lengths 0 and 6 take the empty branch.
                composer.startReplaceGroup(-303401428);
                ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.backup_passphrase_short, composer, 0), null, u, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceGroup();
            }
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}

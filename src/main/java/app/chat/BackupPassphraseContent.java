package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.common.DataUtils;
import app.input.TextMask;
import app.lambda.ContentSlot;
import app.layout.Arrangement;
import app.layout.ColumnLayout;
import app.layout.ColumnMeasurePolicy;
import app.layout.SpacerLayout;
import app.material.AppColorsLocal;
import app.material.ColorScheme;
import app.material.Text;
import app.material.TextField;
import app.node.ComposeNodeFunctions;
import app.node.KeyHashSetter;
import app.node.NodeConstructor;
import app.resources.StringResources;
import app.runtime.ComposeUpdater;
import app.runtime.Composer;
import app.runtime.ComposerCompanion;
import app.runtime.ComposerEmpty2;
import app.runtime.CompositionLocalMap;
import app.runtime.MutableState;
import app.ui.Alignment;
import app.ui.ComposedModifierApplier;
import app.ui.Modifier;
import app.ui.ModifierCompanion;
import app.unit.TextUnits;

/**
 * Column body for the backup passphrase form: the message, the passphrase field, an optional
 * repeat field with its message, and a hint for short passphrases. Edits flow back only through
 * the two MutableState fields.
 */
public final class BackupPassphraseContent implements Function2 {
    public final String message;
    public final boolean showRepeat;
    public final boolean repeatEnabled;
    public final MutableState passphrase;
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
        // When the low two bits of the changed flags are 2 and the composer allows skipping, the
        // whole body is skipped and the previous output stays.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.skipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            ColumnMeasurePolicy measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.TOP, Alignment.START, composer, 0);
            int hashCode = composer.compoundKeyHash;
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier modifierD = ComposedModifierApplier.materialize(composer, companion);
            NodeConstructor nodeConstructor = ComposeNodeFunctions.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(composer, measurePolicy, ComposeNodeFunctions.SET_MEASURE_POLICY);
            ComposeUpdater.set(composer, currentCompositionLocalMap, ComposeNodeFunctions.SET_COMPOSITION_LOCAL_MAP);
            KeyHashSetter compositeKeyHash = ComposeNodeFunctions.SET_COMPOSITE_KEY_HASH;
            // The key hash is written on insertion, and afterwards only when the remembered hash
            // differs from the current compound key.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
                DataUtils.applyKeyHash(hashCode, composer, hashCode, compositeKeyHash);
            }
            ComposeUpdater.set(composer, modifierD, ComposeNodeFunctions.SET_MODIFIER);
            String str = this.message;
            long w = TextUnits.sp(12);
            long u = AppColors.muted;
            Text.show(str, null, u, w, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.e(companion, Dimens.sectionSpacing));
            MutableState passphrase2 = this.passphrase;
            String str2 = (String) passphrase2.getValue();
            TextMask textStyle = new TextMask();
            Modifier modifierA = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(companion, 1.0f), "backup-passphrase");
            MutableState passphrase3 = this.passphrase;
            // Remembered slots are read in call order, so the sequence of rememberedValue calls
            // here and in the repeat branch must stay the same between compositions.
            Object objRememberedValue = composer.rememberedValue();
            ComposerEmpty2 composerEmpty2 = ComposerCompanion.EMPTY;
            // The handler is created once and then reused. It stays bound to the passphrase state
            // seen on first composition, even if a later instance carries a different one.
            if (objRememberedValue == composerEmpty2) {
                objRememberedValue = new TextChangeHandler(passphrase3, 1);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function1 function1 = (Function1) objRememberedValue;
            ContentSlot contentSlot = Slots.passphraseLabel;
            TextField.show(str2, function1, modifierA, false, false, null, null, contentSlot, null, null, null, null, null, false, textStyle, null, null, true, 0, 0, null, null, null, composer, 12583344, 12582912, 0, 8241016);
            if (this.showRepeat) {
                // Every branch, even the empty ones, opens its own keyed group, so the shown and
                // hidden layouts never share slots.
                composer.startReplaceableGroup(-304373061);
                SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.e(companion, Dimens.fieldSpacing));
                String str3 = (String) this.repeatPassphrase.getValue();
                TextMask textStyle2 = new TextMask();
                Modifier modifierA2 = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(companion, 1.0f), "backup-passphrase-repeat");
                MutableState repeatPassphrase2 = this.repeatPassphrase;
                Object objRememberedValue2 = composer.rememberedValue();
                if (objRememberedValue2 == composerEmpty2) {
                    objRememberedValue2 = new TextChangeHandler(repeatPassphrase2, 2);
                    composer.updateRememberedValue(objRememberedValue2);
                }
                Function1 function12 = (Function1) objRememberedValue2;
                ContentSlot contentSlot2 = Slots.repeatPassphraseLabel;
                // One flag feeds both the repeat field's argument and whether the error-colored
                // message appears under it.
                boolean z = this.repeatEnabled;
                TextField.show(str3, function12, modifierA2, false, false, null, null, contentSlot2, null, null, null, null, null, z, textStyle2, null, null, true, 0, 0, null, null, null, composer, 12583344, 12582912, 0, 8232824);
                if (z) {
                    composer.startReplaceableGroup(-303742924);
                    String strM = StringResources.stringResource(2131690165, composer);
                    long w2 = TextUnits.sp(12);
                    ColorScheme appColors2 = (ColorScheme) composer.consume(AppColorsLocal.SCHEME);
                    Text.show(strM, null, appColors2.error, w2, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                    composer.endReplaceableGroup(false);
                } else {
                    composer.startReplaceableGroup(-303509680);
                    composer.endReplaceableGroup(false);
                }
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-303491824);
                composer.endReplaceableGroup(false);
            }
            // Warn while a non-empty passphrase is shorter than six characters
            if (((String) this.passphrase.getValue()).length() <= 0 || ((String) this.passphrase.getValue()).length() >= 6) {
                composer.startReplaceableGroup(-303195216);
                composer.endReplaceableGroup(false);
            } else {
                // This branch is reached only for lengths 1 to 5: "abc" shows the hint, while ""
                // and "abcdef" do not. Length counts UTF-16 units, so one emoji can count as two.
                composer.startReplaceableGroup(-303401428);
                Text.show(StringResources.stringResource(2131690164, composer), null, u, TextUnits.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceableGroup(false);
            }
            // Closes the column started above, so all children must be emitted before it.
            composer.endReplaceableGroup(true);
        }
        return Unit.INSTANCE;
    }
}

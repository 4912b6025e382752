/*
 * Draws one of two text buttons for a date picker dialog, chosen by variant. Variant 0 draws the
 * confirm button tagged card-seal-day-ok; any other value draws a second button with no tag. Each
 * passes the picker state and the three shared states to a DateStateUpdater built with the same
 * variant number, so the click behaviour lives in that class. The click handler is remembered in
 * the composition and rebuilt only when the picker state changes.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

public final class SealDayButtons implements kotlin.jvm.functions.Function2 {
    public final int $variant;
    public final DatePickerState $state;
    public final MutableState $onCancel$delegate;
    public final MutableState $onDismiss$delegate;
    public final MutableState $onSeal$delegate;

    public SealDayButtons(DatePickerState state, MutableState onSeal, MutableState onDismiss, MutableState onCancel, int variant) {
        this.$variant = variant;
        this.$state = state;
        this.$onSeal$delegate = onSeal;
        this.$onDismiss$delegate = onDismiss;
        this.$onCancel$delegate = onCancel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Low two flag bits equal to 2 with Compose skipping means nothing changed, so the
                // button drawn last time is kept.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                DatePickerState state = this.$state;
                boolean changed = composer.changed(state);
                Object onClick = composer.rememberedValue();
                // Empty means nothing is remembered yet, as on the first composition.
                if (changed || onClick == Composer.Companion.getEmpty()) {
                    // Only the picker state is compared. The three delegates are taken when the
                    // handler is built and are not checked afterwards.
                    onClick = new DateStateUpdater(state, this.$onSeal$delegate, this.$onDismiss$delegate, this.$onCancel$delegate, 0);
                    composer.updateRememberedValue(onClick);
                }
                // The button's label content comes from ContactScreens.lambda19.
                ButtonKt.TextButton((kotlin.jvm.functions.Function0) onClick, TestTagKt.testTag(Modifier.Companion, "card-seal-day-ok"), false, null, null, null, null, null, null, ContactScreens.lambda19, composer, 805306416, 508);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                DatePickerState state = this.$state;
                boolean changed = composer.changed(state);
                Object onClick = composer.rememberedValue();
                if (changed || onClick == Composer.Companion.getEmpty()) {
                    onClick = new DateStateUpdater(state, this.$onSeal$delegate, this.$onDismiss$delegate, this.$onCancel$delegate, 1);
                    composer.updateRememberedValue(onClick);
                }
                // No modifier is passed, so this button carries no test tag; its label is
                // ContactScreens.lambda89.
                ButtonKt.TextButton((kotlin.jvm.functions.Function0) onClick, null, false, null, null, null, null, null, null, ContactScreens.lambda89, composer, 805306368, 510);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

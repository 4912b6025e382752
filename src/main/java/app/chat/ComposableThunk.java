/*
 * Stores the arguments of one composable call so that the call can be replayed later with the same
 * inputs. invoke switches on kind, casts extra back to the type that kind stored, and forwards the
 * saved changed flags, with bit 0 set and passed through updateChangedFlags, along with defaults.
 * The default branch serves kind 0.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays one of three button-like composables. The constructor used fixes kind, and extra changes
 * meaning with it: a String label for kind 0, an ImageVector icon for kind 1, a Modifier modifier for
 * kind 2.
 */
public final class ComposableThunk implements Function2 {
    public final int kind;
    public final String text;
    public final String secondary;
    public final Object extra;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    /**
     * Kind 0: the third argument is the label kept in extra, and invoke passes it third to
     * showLabeledRow.
     */
    public ComposableThunk(String text, String secondary, String label, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.kind = 0;
        this.text = text;
        this.secondary = secondary;
        this.extra = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Kind 2: the arguments come in GradientButton's order (text, onClick, modifier, enabled,
     * secondary), and extra holds the Modifier.
     */
    public ComposableThunk(String text, Function0 onClick, Modifier modifier, boolean enabled, String secondary, int changed, int defaults) {
        this.kind = 2;
        this.text = text;
        this.onClick = onClick;
        this.extra = modifier;
        this.enabled = enabled;
        this.secondary = secondary;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Kind 1: extra holds the icon, which is passed first to showActionButton.
     */
    public ComposableThunk(ImageVector icon, String text, String secondary, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.kind = 1;
        this.extra = icon;
        this.text = text;
        this.secondary = secondary;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ContactScreens.showActionButton((ImageVector) this.extra, this.text, this.secondary, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ScreenComposables.GradientButton(this.text, this.onClick, (Modifier) this.extra, this.enabled, this.secondary, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                ContactScreens.showLabeledRow(this.text, this.secondary, (String) this.extra, this.enabled, this.onClick, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}

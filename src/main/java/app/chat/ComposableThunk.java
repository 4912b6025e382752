package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays one of three button-like composables. The constructor used fixes kind, and extra changes
 * meaning with it: a String label for kind 0, an s0.e_2 icon for kind 1, a g0.q_2 modifier for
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
     * Constructors differ only in parameter types, so the overload chosen at the call site decides
     * which composable runs later.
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

    public ComposableThunk(String text, Function0 onClick, g0.q_2 modifier, boolean enabled, String secondary, int changed, int defaults) {
        this.kind = 2;
        this.text = text;
        this.onClick = onClick;
        this.extra = modifier;
        this.enabled = enabled;
        this.secondary = secondary;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ComposableThunk(s0.e_2 icon, String text, String secondary, boolean enabled, Function0 onClick, int changed, int defaults) {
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
                U.q_2 composer = (U.q_2) obj;
                ((Integer) obj2).intValue();
                // changed is passed with its lowest bit set, and defaults is passed unchanged.
                ContactScreens.showActionButton((s0.e_2) this.extra, this.text, this.secondary, this.enabled, this.onClick, composer, U.d_2.X(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                U.q_2 composer2 = (U.q_2) obj;
                ((Integer) obj2).intValue();
                ScreenComposables.GradientButton(this.text, this.onClick, (g0.q_2) this.extra, this.enabled, this.secondary, composer2, U.d_2.X(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            // Kind 0 is handled here as the default, so extra must be a String or the cast fails.
            default:
                U.q_2 composer3 = (U.q_2) obj;
                ((Integer) obj2).intValue();
                ContactScreens.showLabeledRow(this.text, this.secondary, (String) this.extra, this.enabled, this.onClick, composer3, U.d_2.X(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}

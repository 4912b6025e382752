/*
 * Compose click handler whose variant selects one of fourteen numbered updates, or a default, to a
 * primary and a secondary MutableState. Several variants share identical bodies. Any variant not
 * listed takes the default, which sets primary false and secondary true.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

// Click handler that updates two state holders; the variant picks which values are written.
public final class ToggleStateAction implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed at construction. Variants 4 to 7 and 13 match the default, 2 and 3 are the same
     * toggle, and 11 and 12 both set false and "".
     */
    public final int variant;
    public final MutableState primary;
    public final MutableState secondary;

    public ToggleStateAction(int variant, MutableState primary, MutableState secondary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // primary gets null and secondary an empty string, so here the holders carry other
                // value types than in the Boolean variants.
                primary.setValue(null);
                secondary.setValue("");
                return kotlin.Unit.INSTANCE;
            case 1:
                primary.setValue(Boolean.TRUE);
                secondary.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 2:
                // toggle, and close the other one when this one opens
                primary.setValue(!((Boolean) primary.getValue()).booleanValue());
                if (((Boolean) primary.getValue()).booleanValue()) {
                    secondary.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                primary.setValue(!((Boolean) primary.getValue()).booleanValue());
                if (((Boolean) primary.getValue()).booleanValue()) {
                    secondary.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                primary.setValue(Boolean.FALSE);
                secondary.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 5:
                primary.setValue(Boolean.FALSE);
                secondary.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 6:
                primary.setValue(Boolean.FALSE);
                secondary.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 7:
                primary.setValue(Boolean.FALSE);
                secondary.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.primary.setValue(null);
                this.secondary.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 9:
                // Only when primary is false is secondary set false; with primary true nothing
                // changes.
                if (!((Boolean) this.primary.getValue()).booleanValue()) {
                    this.secondary.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            case 10:
                // Like variant 9, except secondary is cleared to null rather than set false.
                if (!((Boolean) this.primary.getValue()).booleanValue()) {
                    this.secondary.setValue(null);
                }
                return kotlin.Unit.INSTANCE;
            case 11:
                // Like variant 0, except primary is set false instead of null.
                primary.setValue(Boolean.FALSE);
                secondary.setValue("");
                return kotlin.Unit.INSTANCE;
            case 12:
                primary.setValue(Boolean.FALSE);
                secondary.setValue("");
                return kotlin.Unit.INSTANCE;
            case 13:
                primary.setValue(Boolean.FALSE);
                secondary.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            default:
                primary.setValue(Boolean.FALSE);
                secondary.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * A no-argument callback that writes into one shared Compose state, with the value chosen by the
 * variant given at construction. Most variants store TRUE, FALSE or null. Variants 5 and 7 flip
 * the current boolean, and variant 17 appends an empty string to a list held in the state. The
 * state's value type must match the variant: the flip cases need a non-null Boolean and the append
 * case needs a List, or the cast throws.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import java.util.List;

public final class FlagSetter  implements Function0 {
    public final MutableState $onSubmit$delegate;
    /**
     * Picks the branch in invoke. Numbers above 28 fall to the default, which stores TRUE.
     */
    public final int $variant;

    public FlagSetter(MutableState onSubmit, int variant) {
        this.$variant = variant;
        this.$onSubmit$delegate = onSubmit;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.$variant) {
            case 0:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 1:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 2:
                this.$onSubmit$delegate.setValue(Boolean.TRUE);
                return unit;
            case 3:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 4:
                // Null clears the state, so this variant's state must allow a null value.
                this.$onSubmit$delegate.setValue(null);
                return unit;
            case 5: {
                MutableState state = this.$onSubmit$delegate;
                // Reads, then writes the opposite, e.g. TRUE becomes FALSE; a null value would
                // throw when unboxed.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            }
            case 6:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 7: {
                MutableState state = this.$onSubmit$delegate;
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            }
            case 8:
                this.$onSubmit$delegate.setValue(null);
                return unit;
            case 9:
                this.$onSubmit$delegate.setValue(Boolean.TRUE);
                return unit;
            case 10:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 11:
                this.$onSubmit$delegate.setValue(null);
                return unit;
            case 12:
                this.$onSubmit$delegate.setValue(null);
                return unit;
            case 13:
                this.$onSubmit$delegate.setValue(null);
                return unit;
            case 14:
                this.$onSubmit$delegate.setValue(null);
                return unit;
            case 15:
                this.$onSubmit$delegate.setValue(null);
                return unit;
            case 16:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 17:
                // plus returns a new list with the empty string at the end, e.g. ["a"] becomes
                // ["a", ""]. The state therefore receives a new list instead of a mutated one.
                this.$onSubmit$delegate.setValue(CollectionsKt.plus((List) this.$onSubmit$delegate.getValue(), ""));
                return unit;
            case 18:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 19:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 20:
                this.$onSubmit$delegate.setValue(Boolean.TRUE);
                return unit;
            case 21:
                this.$onSubmit$delegate.setValue(Boolean.TRUE);
                return unit;
            case 22:
                this.$onSubmit$delegate.setValue(Boolean.TRUE);
                return unit;
            case 23:
                this.$onSubmit$delegate.setValue(Boolean.TRUE);
                return unit;
            case 24:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 25:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 26:
                this.$onSubmit$delegate.setValue(Boolean.FALSE);
                return unit;
            case 27:
                this.$onSubmit$delegate.setValue(null);
                return unit;
            case 28:
                this.$onSubmit$delegate.setValue(Boolean.TRUE);
                return unit;
            // Also covers negative variant numbers.
            default:
                this.$onSubmit$delegate.setValue(Boolean.TRUE);
                return unit;
        }
    }
}

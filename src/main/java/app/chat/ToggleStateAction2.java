/*
 * Changes flags in three MutableStates, chosen by mode. Modes 0 and 1 run identical code: they set
 * target to false and also set linked to false when condition holds no date. Any other mode flips
 * target and, if it is now true, sets condition and linked to false, so in that mode condition
 * holds a Boolean rather than a LocalDate.
 */
package app.chat;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ToggleStateAction2 implements Function0 {
    public final int mode;
    public final MutableState target;
    public final MutableState condition;
    public final MutableState linked;

    public ToggleStateAction2(MutableState target, MutableState condition, MutableState linked, int mode) {
        this.mode = mode;
        this.target = target;
        this.condition = condition;
        this.linked = linked;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    Boolean bool = Boolean.FALSE;
                    target.setValue(bool);
                    // With a non-null date, linked is left unchanged.
                    if ((LocalDate) condition.getValue() == null) {
                        linked.setValue(bool);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Boolean bool2 = Boolean.FALSE;
                    target.setValue(bool2);
                    if ((LocalDate) condition.getValue() == null) {
                        linked.setValue(bool2);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    target.setValue(!(Boolean) target.getValue());
                    // Opening this one closes the other two.
                    if ((Boolean) target.getValue()) {
                        Boolean bool3 = Boolean.FALSE;
                        condition.setValue(bool3);
                        linked.setValue(bool3);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}

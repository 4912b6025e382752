/*
 * Deferred call that reads three observable state holders only when invoked and passes their
 * current values to a three-argument handler; variant chooses how those values are cast.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import java.util.Set;

public final class StateValuesCall implements Function0 {
    public final int variant;
    public final Function3 handler;
    public final MutableState firstArg;
    public final MutableState secondArg;
    public final MutableState thirdArg;

    public StateValuesCall(Function3 handler, MutableState firstArg, MutableState secondArg, MutableState thirdArg, int variant) {
        this.variant = variant;
        this.handler = handler;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 passes a record, a flag and a string.
                this.handler.invoke((ChatRecord) this.firstArg.getValue(), (Boolean) this.secondArg.getValue(), (String) this.thirdArg.getValue());
                return Unit.INSTANCE;
            default:
                // Any other variant passes a string, a number narrowed to short, and a set. A
                // value of another type fails the cast.
                this.handler.invoke((String) this.firstArg.getValue(), ((Number) this.secondArg.getValue()).shortValue(), (Set) this.thirdArg.getValue());
                return Unit.INSTANCE;
        }
    }
}

/*
 * Binds one short to a one-argument callback so it can be passed wherever a no-argument action is
 * expected.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShortValueAction implements Function0 {
    public final short value;
    public final Function1 callback;

    public ShortValueAction(Function1 callback, short value) {
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Boxed afresh on every invoke, so the callback always receives the same value.
        Short boxed = Short.valueOf(this.value);
        this.callback.invoke(boxed);
        return Unit.INSTANCE;
    }
}

/*
 * Wraps System.currentTimeMillis as a zero-argument Kotlin function object, so it can be passed
 * wherever a Function0 clock is taken.
 */
package app.messaging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to System.currentTimeMillis.
public final class CurrentTimeMillisFunction extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // Each call reads the clock anew, and the long comes back boxed as an Object.
        return System.currentTimeMillis();
    }
}

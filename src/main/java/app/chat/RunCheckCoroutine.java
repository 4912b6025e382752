package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs the sender's check for the given input; a failure yields false. */
public final class RunCheckCoroutine extends f2.i_2 implements Function2 {
    public Object scope;
    public final ChatSession session;
    public final String input;

    public RunCheckCoroutine(ChatSession session, String input, d2.c_2 completion) {
        super(2, completion);
        this.session = session;
        this.input = input;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance and returns m's result directly.
        return ((RunCheckCoroutine) k((d2.c_2) obj2, obj)).m(Unit.INSTANCE);
    }

    @Override
    public final d2.c_2 k(d2.c_2 completion, Object scope) {
        RunCheckCoroutine coroutine = new RunCheckCoroutine(session, input, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object m(Object result) {
        Z1.k_2.R(result);
        ChatSession session = this.session;
        String input = this.input;
        Object outcome;
        try {
            // Any throwable, checked or not, is captured as a value instead of propagating.
            outcome = session.messageSender.send(input);
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        Boolean bool = Boolean.FALSE;
        // Anything else that send returns passes through unchanged, so the result is not always a
        // Boolean.
        return outcome instanceof Z1.i_2 ? bool : outcome;
    }
}

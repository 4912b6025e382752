/*
 * Calls the message sender's send with the captured input inside a coroutine body that does not
 * suspend itself. Whatever send returns is passed back, except that any failure becomes
 * Boolean.FALSE.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs the sender's check for the given input; a failure yields false. */
public final class RunCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;
    public final String input;

    public RunCheckCoroutine(ChatSession session, String input, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.session = session;
        this.input = input;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunCheckCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        RunCheckCoroutine coroutine = new RunCheckCoroutine(session, input, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ChatSession session = this.session;
        String input = this.input;
        Object outcome;
        try {
            // A value returned normally by send is passed through unchanged, unless it is itself a
            // Result.Failure, which is also mapped to false below.
            outcome = session.messageSender.send(input);
        } catch (Throwable th) {
            outcome = kotlin.ResultKt.createFailure(th);
        }
        Boolean bool = Boolean.FALSE;
        // Exceptions from send are first captured as Result.Failure and then replaced by false, so
        // the caller never learns which exception occurred.
        return outcome instanceof kotlin.Result.Failure ? bool : outcome;
    }
}

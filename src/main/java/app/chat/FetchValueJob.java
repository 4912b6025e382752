/*
 * Wraps one fetch of a value by id, through the session's message sender, as a two-argument
 * coroutine lambda. The outcome comes back boxed as a Result instead of being thrown.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class FetchValueJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final ChatSession this$0;
    public final String $id;

    public FetchValueJob(ChatSession chatSession, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatSession;
        this.$id = str;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh instance through create and runs its body at once. The body
        // has no suspension point, so it finishes in that single step.
        return ((FetchValueJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchValueJob fetchValueJob = new FetchValueJob(this.this$0, this.$id, continuation);
        fetchValueJob.L$0 = obj;
        return fetchValueJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.this$0;
        String str = this.$id;
        Object value;
        try {
            value = chatSession.messageSender.fetch(str);
        } catch (Throwable e) {
            // Any Throwable from fetch is turned into a failure value instead of escaping the
            // coroutine.
            value = ResultKt.createFailure(e);
        }
        // Success or failure is handed back boxed in a Result
        return KotlinResults.boxResult(value);
    }
}

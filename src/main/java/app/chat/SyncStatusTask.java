/*
 * Coroutine body that fetches notifications through the session's directory and returns either the
 * fetched value or the caught failure inside a Kotlin Result. invoke creates a fresh instance
 * through create, which stores the scope in L$0, and runs it with Unit as the resume value.
 */
package app.chat;

public final class SyncStatusTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Read in invokeSuspend but not otherwise used.
     */
    public Object L$0;
    public final ChatSession this$0;

    public SyncStatusTask(ChatSession $receiver, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((SyncStatusTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SyncStatusTask syncStatusTask = new SyncStatusTask(this.this$0, continuation);
        syncStatusTask.L$0 = obj;
        return syncStatusTask;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        // On a fresh run the resume value is Unit, so this throws only if a failure is passed in.
        kotlin.ResultKt.throwOnFailure(obj);
        Object result;
        // On success this returns fetchUnread's value. Any Throwable is caught and returned inside
        // kotlin.Result, so callers must inspect the result rather than catch.
        try {
            result = this.this$0.directory.notifications();
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}

/*
 * Coroutine step that turns one removal call on the chat session's message sender into a returned
 * value. invoke builds a fresh instance through create, which copies the session, key and number
 * and records the scope, then runs invokeSuspend on it with unit as the resume value.
 */
package app.chat;

/**
 * Removes entry $fileId under key for store.selfId. Success yields kotlin.Unit.INSTANCE and any Throwable goes
 * through ResultKt.createFailure; both are wrapped in kotlin.Result.
 */
public final class RemoveEntrySuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $fileId;
    public final ChatSession store;
    public final String key;
    /**
     * Filled in by create on the copy that runs. Instances built directly keep it null.
     */
    public Object scope;

    public RemoveEntrySuspendLambda(ChatSession chatSession, String str, int i, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = chatSession;
        this.key = str;
        this.$fileId = i;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        kotlinx.coroutines.CoroutineScope d = (kotlinx.coroutines.CoroutineScope) o1;
        return ((RemoveEntrySuspendLambda) create(d, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        String key = this.key;
        int fileId = this.$fileId;
        RemoveEntrySuspendLambda lambda = new RemoveEntrySuspendLambda(this.store, key, fileId, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    protected final Object invokeSuspend(Object o1) {
        kotlinx.coroutines.CoroutineScope d = (kotlinx.coroutines.CoroutineScope) this.scope;
        // A failed resume value is rethrown here, outside the try block, so it leaves as an
        // exception rather than being boxed.
        kotlin.ResultKt.throwOnFailure(o1);
        ChatSession store = this.store;
        String key = this.key;
        int i = this.$fileId;
        Object x;
        try {
            // Arguments go in the order self id, key, then the int. The session's selfId is read
            // when the body runs, not when the lambda is built.
            store.messageSender.removeEntry(store.selfId, key, i);
            x = kotlin.Unit.INSTANCE;
        } catch (Throwable t) {
            x = kotlin.ResultKt.createFailure(t);
        }
        // Success and failure both go through this one boxResult call, so callers check the
        // returned object instead of catching.
        return app.util.KotlinResults.boxResult(x);
    }
}

/*
 * A coroutine body that asks a ChatSession for refreshed groups. invoke builds a fresh instance
 * through create and runs its only step, whose result goes through KotlinResults.boxResult.
 */
package app.chat;

/**
 * Coroutine that calls refreshGroups. Anything it throws is caught and returned inside kotlin.Result as a
 * value, so the caller gets a failure instead of an exception.
 */
public final class SnapshotLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession snapshotSource;

    public SnapshotLoader(ChatSession chatSession, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.snapshotSource = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SnapshotLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The copy keeps the same session and remembers the scope, which leaves this instance
        // reusable.
        SnapshotLoader snapshotLoader = new SnapshotLoader(this.snapshotSource, continuation);
        snapshotLoader.scope = obj;
        return snapshotLoader;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Rethrows a failure the coroutine was resumed with; the first run passes Unit, so the
        // refresh is attempted.
        kotlin.ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.snapshotSource;
        try {
            // The value refreshGroups returns becomes the success value as it is.
            obj = chatSession.refreshGroups();
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(obj);
    }
}

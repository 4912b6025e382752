/*
 * Runs as a coroutine body that reads the session's sorted entries and returns them, or the caught
 * failure, as a boxed kotlin Result. invoke makes a new instance through create, which carries the
 * session over and stores the CoroutineScope in scope. It then starts that instance with Unit.
 */
package app.chat;

public final class SafeCallCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;
    public final ChatSession session;

    public SafeCallCoroutine(ChatSession chatSession, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        SafeCallCoroutine suCall = (SafeCallCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        Object unit = kotlin.Unit.INSTANCE;
        return suCall.invokeSuspend(unit);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A fresh instance per call keeps each run's scope apart from the instance create was
        // called on.
        SafeCallCoroutine suCall = new SafeCallCoroutine(session, continuation);
        suCall.scope = obj;

        return suCall;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object getSortedEntries;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Rethrows a failed resume value before any work; a Unit resume passes through.
        kotlin.ResultKt.throwOnFailure(obj);

        ChatSession repository = this.session;
        // A throw from getSortedEntries is caught here, so m always returns a kotlin.Result that holds
        // either the entries or the caught failure.
        try {
            getSortedEntries = repository.getSortedEntries();
        } catch (Throwable th) {
            getSortedEntries = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(getSortedEntries);
    }
}

/*
 * Coroutine block that fetches the ids the account has blocked from the session's messenger
 * client. Each run uses a fresh copy, made by create, that holds the current scope.
 */
package app.chat;

/**
 * Runs messengerClient.blockedIds() once. The value, or ResultKt.createFailure of a thrown error, is returned inside a
 * kotlin.Result, so m does not throw from load.
 */
public final class SessionLoadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    /**
     * The session whose messenger client answers the request.
     */
    public final ChatSession sc;

    public SessionLoadTask(ChatSession chatSession, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.sc = chatSession;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        return ((SessionLoadTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scopeArg, kotlin.coroutines.Continuation continuation) {
        SessionLoadTask sessionLoadTask = new SessionLoadTask(this.sc, continuation);
        sessionLoadTask.scope = scopeArg;
        return sessionLoadTask;
    }

    @Override
    protected final Object invokeSuspend(Object state) {
        Object result;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // A failure delivered as the resume state is thrown before the request is made.
        kotlin.ResultKt.throwOnFailure(state);
        ChatSession chatSession = this.sc;
        try {
            result = chatSession.messengerClient.blockedIds();
        } catch (Throwable error) {
            result = kotlin.ResultKt.createFailure(error);
        }
        // Success and failure leave through the same boxing call, so callers inspect the Result
        // rather than catching.
        return app.util.KotlinResults.boxResult(result);
    }
}

package app.chat;

/**
 * Sends body on the thread's channel and yields the send result, or false when sending throws.
 */
public final class OperationCoroutine extends f2.SuspendLambda implements m2.Function2 {
    public Object scope;
    public final ChatSession $repository;
    public final ChatThread $thread;
    public final String $body;
    public final m2.Function1 $onSent;

    public OperationCoroutine(ChatSession chatSession, ChatThread thread, String body, m2.Function1 onSent, app.coroutine.Continuation continuation) {
        super(2, continuation);
        this.$repository = chatSession;
        this.$thread = thread;
        this.$body = body;
        this.$onSent = onSent;
    }

    @Override // m2.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        w2.CoroutineScope coroutineScope = (w2.CoroutineScope) scopeArg;
        // Each call builds a fresh copy through k, so one instance can be started many times.
        return ((OperationCoroutine) k((app.coroutine.Continuation) continuationArg, coroutineScope)).invokeSuspend(Z1.Unit.INSTANCE);
    }

    @Override
    public final app.coroutine.Continuation k(app.coroutine.Continuation continuation, Object scope) {
        // Copies the captured arguments and stores the scope on the new instance only.
        OperationCoroutine operationCoroutine = new OperationCoroutine(this.$repository, this.$thread, this.$body, this.$onSent, continuation);
        operationCoroutine.scope = scope;
        return operationCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        w2.CoroutineScope coroutineScope = (w2.CoroutineScope) this.scope;
        Z1.ResultKt.throwOnFailure(result);
        ChatSession chatSession = this.$repository;
        ChatThread thread = this.$thread;
        String body = this.$body;
        m2.Function1 onSent = this.$onSent;
        Object sent;
        // Catching Throwable keeps send failures from reaching the scope; callers only see the
        // false result.
        try {
            sent = chatSession.send(thread.threadId, body, thread.peerId, thread.group, onSent);
        } catch (Throwable error) {
            sent = Z1.ResultKt.createFailure(error);
        }
        // A failed send is reported as false
        return sent instanceof Z1.Failure ? Boolean.FALSE : sent;
    }
}

/*
 * Suspend block that sends one message body into a chat through ChatSession.send. It passes the
 * chat's thread id, peer id and group flag, plus the onSent callback. invoke builds a fresh
 * instance via create and runs it at once. Any throwable from the send is caught rather than
 * propagated.
 */
package app.chat;

public final class OperationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set by create to the launching scope; invokeSuspend casts it, but the send does not use it.
     */
    public Object scope;
    public final ChatSession $repository;
    public final Chat $thread;
    public final String $body;
    public final kotlin.jvm.functions.Function1 $onSent;

    public OperationCoroutine(ChatSession chatSession, Chat thread, String body, kotlin.jvm.functions.Function1 onSent, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = chatSession;
        this.$thread = thread;
        this.$body = body;
        this.$onSent = onSent;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        return ((OperationCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuationArg)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // The captured values are carried into each new instance, so one block can be started
        // repeatedly with the same message.
        OperationCoroutine operationCoroutine = new OperationCoroutine(this.$repository, this.$thread, this.$body, this.$onSent, continuation);
        operationCoroutine.scope = scope;
        return operationCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Rethrows if the block is resumed with a failed result, before any send is attempted.
        kotlin.ResultKt.throwOnFailure(result);
        ChatSession chatSession = this.$repository;
        Chat thread = this.$thread;
        String body = this.$body;
        kotlin.jvm.functions.Function1 onSent = this.$onSent;
        Object sent;
        try {
            sent = chatSession.send(thread.threadId, body, thread.peerId, thread.group, onSent);
        } catch (Throwable error) {
            // Catching Throwable also covers Errors and cancellation exceptions, which become a
            // failure marker instead of escaping.
            sent = kotlin.ResultKt.createFailure(error);
        }
        // A failed send is reported as false
        return sent instanceof kotlin.Result.Failure ? Boolean.FALSE : sent;
    }
}

/*
 * Coroutine body that logs in through a SessionClient built for peerId, using the session's
 * username and the given key, and returns the outcome boxed as a kotlin.Result. create copies the
 * captured values into a fresh instance bound to a new continuation. invoke runs that instance
 * from the start with Unit.
 */
package app.chat;

import app.messaging.SessionClient;

public final class RunSuspendCall extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final String peerId;
    public final ChatSession client;
    public final String key;

    public RunSuspendCall(ChatSession client, kotlin.coroutines.Continuation continuation, String peerId, String key) {
        super(2, continuation);
        this.peerId = peerId;
        this.client = client;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((RunSuspendCall) create(coroutineScope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A new instance per start keeps each run's continuation and scope apart from this
        // template.
        RunSuspendCall runSuspendCall = new RunSuspendCall(this.client, continuation, this.peerId, this.key);
        runSuspendCall.scope = obj;
        return runSuspendCall;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Rethrows if the coroutine was resumed with a failure, before any request is made.
        kotlin.ResultKt.throwOnFailure(obj);
        String peerId = this.peerId;
        ChatSession client = this.client;
        String key = this.key;
        // Any Throwable from the request, errors included, is caught and passed to ResultKt.createFailure.
        // Either outcome is returned wrapped in kotlin.Result, so m itself does not throw for a failed
        // request.
        try {
            obj = SessionClient.login(new SessionClient(peerId), client.username, key);
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(obj);
    }
}

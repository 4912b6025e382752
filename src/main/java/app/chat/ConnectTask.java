package app.chat;

import app.concurrent.CoroutineScope;
import app.core.Result;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.suspend.SuspendLambda;

/**
 * Coroutine that calls listContacts3 on the session and wraps the outcome in a Result.
 */
public final class ConnectTask extends SuspendLambda implements Function2 {
    public Object receiver;
    public final ChatSession service;

    public ConnectTask(ChatSession chatSession, Continuation continuation) {
        this.service = chatSession;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ConnectTask) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        ConnectTask connectTask = new ConnectTask(this.service, continuation);
        connectTask.receiver = obj;
        return connectTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        // A failed resume value is rethrown here, before any work starts.
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.service;
        Object objCreateFailure;
        // Any Throwable, cancellation included, becomes a failure inside the Result instead of
        // propagating.
        try {
            objCreateFailure = chatSession.listContacts3();
        } catch (Throwable th) {
            objCreateFailure = ResultKt.createFailure(th);
        }
        return new Result(objCreateFailure);
    }
}

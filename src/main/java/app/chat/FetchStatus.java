package app.chat;

import app.collections.EmptySets;
import app.concurrent.CoroutineScope;
import app.core.Failure;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.suspend.SuspendLambda;

/**
 * Coroutine body that flushes pending messages and returns what the flush produced.
 */
public final class FetchStatus extends SuspendLambda implements Function2 {
    public Object holder;
    public final ChatSession sc;

    public FetchStatus(ChatSession chatSession, Continuation continuation) {
        super(2, continuation);
        this.sc = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FetchStatus) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        FetchStatus fetchStatus = new FetchStatus(this.sc, continuation);
        fetchStatus.holder = obj;
        return fetchStatus;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.holder;
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.sc;
        try {
            obj = chatSession.flushPendingMessages();
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        EmptySets emptySets = EmptySets.INSTANCE;
        // On any failure it returns EmptySets.INSTANCE instead. Callers cannot tell a failure
        // apart from a flush that returned that same value.
        if (obj instanceof Failure) {
            return emptySets;
        }
        return obj;
    }
}

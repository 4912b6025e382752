package app.chat;

import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.Unit;
import Z1.k_2;

/**
 * Calls listDevices once and returns the outcome wrapped in Result. A throwable is caught and
 * handed to k_2.r rather than propagated.
 */
public final class FetchCurrentUserCoroutine extends SuspendLambda implements Function2 {
    public final ChatSession repository;
    public Object scope;

    public FetchCurrentUserCoroutine(ChatSession repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FetchCurrentUserCoroutine) k((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        FetchCurrentUserCoroutine coroutine = new FetchCurrentUserCoroutine(this.repository, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        k_2.R(obj);
        ChatSession repository = this.repository;
        try {
            obj = repository.listDevices();
        } catch (Throwable th) {
            obj = k_2.r(th);
        }
        return new Result(obj);
    }
}

package app.chat;

import app.messaging.GroupUpdate;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import java.util.List;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.Unit;
import Z1.k_2;

/**
 * Calls repository.invoke(request) once and returns the outcome wrapped in Result. Throwables are
 * caught, not propagated.
 */
public final class LoadItemsCoroutine extends SuspendLambda implements Function2 {
    public final GroupUpdate repository;
    public final ChatSession request;
    public Object scope;

    public LoadItemsCoroutine(GroupUpdate repository, ChatSession request, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.request = request;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // A fresh instance is built through k on each call, so no coroutine state is shared
        // between invocations.
        return ((LoadItemsCoroutine) k((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        LoadItemsCoroutine coroutine = new LoadItemsCoroutine(this.repository, this.request, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        k_2.R(obj);
        GroupUpdate repository = this.repository;
        ChatSession chatSession = this.request;
        try {
            // A return value that is not a List fails the cast and is handled by the catch as
            // well.
            obj = (List) repository.invoke(chatSession);
        } catch (Throwable th) {
            obj = k_2.r(th);
        }
        return new Result(obj);
    }
}

/*
 * Coroutine body that hands a JSON message to the call manager's acceptCall and returns Unit.
 * invoke creates a new instance for the given continuation and runs it immediately, and create
 * does not keep the scope argument.
 */
package app.chat;

import org.json.JSONObject;

public final class ProcessJsonCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CallManager repository;
    public final JSONObject json;

    public ProcessJsonCoroutine(CallManager repository, JSONObject json, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.json = json;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessJsonCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ProcessJsonCoroutine(this.repository, this.json, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // No try block here, unlike the Result-returning coroutines nearby, so an exception from
        // acceptCall propagates out of invokeSuspend.
        this.repository.acceptCall(this.json);
        return kotlin.Unit.INSTANCE;
    }
}

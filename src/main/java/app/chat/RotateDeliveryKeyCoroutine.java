/*
 * Coroutine body that asks the session's message sender to rotate its delivery key once and
 * reports the outcome as a Kotlin Result, Unit on success or the captured error on failure. invoke
 * builds a fresh copy through create and runs it with Unit straight away. The body has no
 * suspension point, so the rotation runs to completion on the coroutine's thread.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class RotateDeliveryKeyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;

    public RotateDeliveryKeyCoroutine(ChatSession account, Continuation completion) {
        super(2, completion);
        session = account;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((RotateDeliveryKeyCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RotateDeliveryKeyCoroutine coroutine = new RotateDeliveryKeyCoroutine(session, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // The first run resumes with Unit, so this passes.
        ResultKt.throwOnFailure(obj);
        ChatSession account = session;
        try {
            // A null messageSender throws NullPointerException here, and the catch turns that into
            // a failure result like any other error.
            account.messageSender.rotateDeliveryKey();
            obj = Unit.INSTANCE;
        } catch (Throwable e) {
            obj = ResultKt.createFailure(e);
        }
        return KotlinResults.boxResult(obj);
    }
}

/*
 * Coroutine body that asks the chat session for its device list once and returns the outcome boxed
 * through KotlinResults.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


/**
 * Calls listMyDevices once and returns the outcome wrapped in Result. A throwable is caught and
 * handed to ResultKt.createFailure rather than propagated.
 */
public final class FetchCurrentUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession repository;
    public Object scope;

    public FetchCurrentUserCoroutine(ChatSession repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call builds a fresh instance bound to the given continuation and runs its body at
        // once, with Unit as the resume value.
        return ((FetchCurrentUserCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchCurrentUserCoroutine coroutine = new FetchCurrentUserCoroutine(this.repository, continuation);
        // The scope is kept on the new instance, but the body only casts it and never uses it.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // If the coroutine was resumed with a failed result, that failure is rethrown here before
        // any work starts.
        ResultKt.throwOnFailure(obj);
        ChatSession repository = this.repository;
        try {
            // listMyDevices is called directly with no suspension point, so the body runs to its
            // end in one pass; a thrown error becomes a failure value instead.
            obj = repository.listMyDevices();
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(obj);
    }
}

/*
 * Coroutine body that runs the given GroupUpdate function once on a chat session and returns the
 * list it produces, boxed through KotlinResults as either a value or a failure.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.GroupUpdate;
import java.util.List;

public final class LoadItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // A fresh instance bound to the continuation runs at once with Unit as the resume value.
        return ((LoadItemsCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadItemsCoroutine coroutine = new LoadItemsCoroutine(this.repository, this.request, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failed resume value is rethrown before the update runs.
        ResultKt.throwOnFailure(obj);
        GroupUpdate repository = this.repository;
        ChatSession chatSession = this.request;
        try {
            // The cast is inside the try, so a result that is not a List fails with
            // ClassCastException and is returned as a failure like any other thrown error.
            obj = (List) repository.invoke(chatSession);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(obj);
    }
}

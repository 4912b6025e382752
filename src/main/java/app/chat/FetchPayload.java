/*
 * Coroutine body that calls messageSender.fetch on the session with the group, the session's
 * selfId, the key and the item list. It returns the outcome wrapped by KotlinResults.boxResult.
 * Any throwable from fetch is caught and turned into a Result failure, so the coroutine completes
 * normally instead of throwing. create copies the captured values into a fresh instance for each
 * start and stores the scope in holder.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.Group;
import java.util.ArrayList;

public final class FetchPayload extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the CoroutineScope passed to create. invokeSuspend casts it but does not use it.
     */
    public Object holder;
    public final ChatSession sc;
    public final Group request;
    public final String key;
    public final ArrayList items;

    public FetchPayload(ChatSession chatSession, Group group, String str, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.sc = chatSession;
        this.request = group;
        this.key = str;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FetchPayload) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchPayload fetchPayload = new FetchPayload(this.sc, this.request, this.key, this.items, continuation);
        fetchPayload.holder = obj;
        return fetchPayload;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.holder;
        // Rethrows if the coroutine was resumed with a failure. On a fresh start from invoke, obj
        // is Unit.
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.sc;
        Group group = this.request;
        String group2 = this.key;
        ArrayList items = this.items;
        try {
            // The outcome replaces obj, so before boxing obj holds either fetch's return value or
            // a failure wrapper.
            obj = chatSession.messageSender.fetch(group, chatSession.selfId, group2, items);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(obj);
    }
}

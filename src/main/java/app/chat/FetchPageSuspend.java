/*
 * Coroutine body that runs one paged user search through the chat session and delivers the outcome
 * as a result value.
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
 * Fetches one page of the relay's user search for id (messengerClient.search). Any Throwable is turned into a failure Result instead of
 * propagating.
 */
public final class FetchPageSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ChatSession api;
    public final String id;
    public final int pageNumber;

    /**
     * The session, query and page number are copied unchanged into each new instance that create
     * makes.
     */
    public FetchPageSuspend(ChatSession chatSession, String str, int i, Continuation continuation) {
        super(2, continuation);
        this.api = chatSession;
        this.id = str;
        this.pageNumber = i;
    }

    /**
     * Starts a fresh instance for the given scope and continuation, then runs it with Unit as the
     * resumed value.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        return ((FetchPageSuspend) create(coroutineScope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchPageSuspend fetchPageSuspend = new FetchPageSuspend(this.api, this.id, this.pageNumber, continuation);
        fetchPageSuspend.result = obj;
        return fetchPageSuspend;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        // throwOnFailure rethrows when the coroutine is resumed with a failure, before any search
        // is tried.
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        ResultKt.throwOnFailure(p0);
        ChatSession chatSession = this.api;
        String str = this.id;
        int i = this.pageNumber;
        try {
            // search takes the page number first and the query second.
            p0 = chatSession.messengerClient.search(i, str);
        } catch (Throwable th) {
            p0 = ResultKt.createFailure(th);
        }
        // The search result on success, or the wrapped Throwable, is passed to
        // KotlinResults.boxResult.
        return KotlinResults.boxResult(p0);
    }
}

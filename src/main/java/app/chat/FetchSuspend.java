/*
 * Coroutine body that refreshes the signed-in account's session through
 * AccountSession.refreshSession. It uses the session's message sender and the handle and fnid of
 * the SignedIn request. The force flag is passed through as given. A throw inside the refresh
 * becomes a failure result and does not leave the coroutine.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.AccountSession;

public final class FetchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ChatSession api;
    public final boolean forceRefresh;
    public final SignedIn request;

    public FetchSuspend(ChatSession api, boolean z, SignedIn signedIn, Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.forceRefresh = z;
        this.request = signedIn;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        return ((FetchSuspend) create(coroutineScope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The three inputs are copied into a new instance tied to the continuation, and the scope
        // goes into result.
        FetchSuspend fetchSuspend = new FetchSuspend(this.api, this.forceRefresh, this.request, continuation);
        fetchSuspend.result = obj;
        return fetchSuspend;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        ResultKt.throwOnFailure(p0);
        ChatSession chatSession = this.api;
        try {
            // Whatever refreshSession returns becomes the coroutine's outcome as it is.
            p0 = AccountSession.refreshSession(chatSession.messageSender, this.forceRefresh, this.request.handle, this.request.fnid);
        } catch (Throwable th) {
            p0 = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(p0);
    }
}

/*
 * Fetches the session's device list inside a coroutine and returns it as a boxed result. invoke
 * builds a new instance through create, which copies the session and records the scope, then runs
 * invokeSuspend with Unit. A Throwable from listMyDevices becomes a failure value rather than
 * propagating.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FlushState extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;

    public FlushState(ChatSession session, Continuation continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((FlushState) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        FlushState flush = new FlushState(session, continuation);
        flush.scope = scope;
        return flush;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failure passed in on resume is rethrown here, before the device list is requested.
        ResultKt.throwOnFailure(result);
        ChatSession session = this.session;
        Object outcome;
        try {
            // On success, listMyDevices's return value goes unchanged into boxResult.
            outcome = session.listMyDevices();
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(outcome);
    }
}

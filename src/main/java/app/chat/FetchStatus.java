/*
 * Coroutine body that runs the session's flushPendingMessages and returns its value unboxed,
 * swapping any thrown error for an empty set. Unlike the boxed-result bodies, a caller gets the
 * plain value and never sees a failure.
 */
package app.chat;

import java.util.Set;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class FetchStatus extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scope given to create. It is cast in invokeSuspend and otherwise unused.
     */
    public Object holder;
    public final ChatSession sc;

    public FetchStatus(ChatSession chatSession, Continuation continuation) {
        super(2, continuation);
        this.sc = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FetchStatus) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance holding the same session, so one FetchStatus can be
        // launched more than once.
        FetchStatus fetchStatus = new FetchStatus(this.sc, continuation);
        fetchStatus.holder = obj;
        return fetchStatus;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.holder;
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.sc;
        try {
            // Called without suspending, so it runs on whatever dispatcher the coroutine was
            // launched on.
            obj = chatSession.flushPendingMessages();
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        Set emptySets = SetsKt.emptySet();
        // On any failure it returns SetsKt.emptySet() instead. Callers cannot tell a failure
        // apart from a flush that returned that same value.
        if (obj instanceof Result.Failure) {
            return emptySets;
        }
        return obj;
    }
}

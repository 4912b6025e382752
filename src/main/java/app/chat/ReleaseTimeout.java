/*
 * Coroutine body that calls syncAvatarTo on the session for the stored id and returns Unit.
 */
package app.chat;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReleaseTimeout extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scope given to create. It is cast in invokeSuspend and otherwise unused.
     */
    public Object holder;
    public final ChatSession sc;
    /**
     * The value passed to syncAvatarTo.
     */
    public final long id;

    public ReleaseTimeout(ChatSession chatSession, long j, Continuation continuation) {
        super(2, continuation);
        this.sc = chatSession;
        this.id = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ReleaseTimeout releaseTimeout = (ReleaseTimeout) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The return of invokeSuspend is dropped, and invoke returns Unit either way.
        releaseTimeout.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start builds a new instance carrying the same session and id.
        ReleaseTimeout releaseTimeout = new ReleaseTimeout(this.sc, this.id, continuation);
        releaseTimeout.holder = obj;
        return releaseTimeout;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.holder;
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.sc;
        long j = this.id;
        // Errors from syncAvatarTo are wrapped and discarded, so the caller never sees
        // them.
        try {
            chatSession.syncAvatarTo(j);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}

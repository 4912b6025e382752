/*
 * Coroutine body that asks the view model to refresh its session, but only when the signed-in
 * session has a non-null fnid.
 */
package app.chat;

public final class PendingSyncCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SignedIn session;
    public final MessengerViewModel ui;

    public PendingSyncCoroutine(SignedIn session, MessengerViewModel ui, kotlin.coroutines.Continuation create) {
        super(2, create);
        this.session = session;
        this.ui = ui;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)p1;
        PendingSyncCoroutine coroutine = (PendingSyncCoroutine)create(coroutineScope, (kotlin.coroutines.Continuation)p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and always hands back Unit. invokeSuspend
        // itself only ever returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The scope argument is dropped because the body never reads it.
        return new PendingSyncCoroutine(session, ui, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object object) {
        kotlin.ResultKt.throwOnFailure(object);
        // When fnid is null the coroutine finishes without calling the view model.
        if (this.session.fnid != null) {
            this.ui.refreshSession();
        }
        return kotlin.Unit.INSTANCE;
    }
}

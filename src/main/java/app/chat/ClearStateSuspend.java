package app.chat;

import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Unit;
import Z1.k_2;

/**
 * Coroutine body that stops and deletes the owner's recording session. It takes no input beyond
 * the owner.
 */
public final class ClearStateSuspend extends SuspendLambda implements Function2 {
    public final RecordingSession owner;

    public ClearStateSuspend(RecordingSession recordingSession, Continuation continuation) {
        this.owner = recordingSession;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearStateSuspend) k((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        // Each start gets a fresh instance bound to the new continuation. The scope argument is
        // not kept.
        return new ClearStateSuspend(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the session is touched.
        k_2.throwOnFailure(obj);
        this.owner.stopAndDelete();
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that calls stopAndDelete on the captured RecordingSession and completes with
 * Unit. invoke makes a fresh copy through create, bound to the given continuation, and runs it at
 * once.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class ClearStateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecordingSession owner;

    public ClearStateSuspend(RecordingSession recordingSession, Continuation continuation) {
        super(2, continuation);
        this.owner = recordingSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearStateSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearStateSuspend(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure, so stopAndDelete runs only on a normal start.
        ResultKt.throwOnFailure(obj);
        this.owner.stopAndDelete();
        return Unit.INSTANCE;
    }
}

package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that fetches the TURN credentials from the chat service. */
public final class RefreshSuspend extends f2.i_2 implements Function2 {
    public final ChatService service;

    public RefreshSuspend(ChatService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        // Each call builds a fresh instance through k and runs m with Unit, so no state is shared
        // between runs.
        return ((RefreshSuspend) k((Continuation) o2, coroutineScope)).m(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object value) {
        return new RefreshSuspend(service, continuation);
    }

    @Override
    public final Object m(Object result) {
        ResultKt.throwOnFailure(result);
        // Exceptions from getTurnCredentials propagate to the caller. Nothing here turns them into
        // null or a Result.
        return service.getTurnCredentials();
    }
}

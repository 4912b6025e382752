/*
 * Coroutine body that returns the number of held envelopes from the session's message sender
 * store, computed synchronously.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FetchStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession host;

    public FetchStateTask(ChatSession ourViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = ourViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FetchStateTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Keeps no receiver, so the scope passed to create is dropped.
        return new FetchStateTask(host, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ChatSession ourViewModel = this.host;
        // There is no try/catch, so a null messageSender or store, or a throwing
        // countHeldEnvelopes, propagates out of invoke.
        return ourViewModel.messageSender.store.countHeldEnvelopes();
    }
}

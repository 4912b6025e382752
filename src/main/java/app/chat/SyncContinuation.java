/*
 * Coroutine body that refreshes the messenger view model: invoke builds a fresh instance bound to
 * the given continuation through create and runs it, and invokeSuspend rethrows a failed resume
 * value before calling refresh.
 */
package app.chat;

/**
 * Coroutine body that calls {@link MessengerViewModel#refresh()}.
 */
public final class SyncContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MessengerViewModel chat;

    public SyncContinuation(MessengerViewModel messengerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.chat = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The instance from create runs its body at once; its result is dropped and Unit returned,
        // matching a body that never suspends.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((SyncContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SyncContinuation(this.chat, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so refresh is skipped in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.chat.refresh();
        return kotlin.Unit.INSTANCE;
    }
}

package app.chat;

import java.util.LinkedHashMap;

/**
 * Coroutine the delivery log starts after a message went out unsealed: it records the send time
 * under the peer's id in SignedIn.unsealedSendAt, so the screens can tell the user. In any state
 * but SignedIn nothing changes.
 */
public final class ScheduleUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MessengerViewModel viewModel;
    public final long peerId;
    public final boolean sealed;
    public final long sentAt;

    public ScheduleUpdateCoroutine(MessengerViewModel messengerViewModel, long peerId, boolean sealed, long sentAt, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = messengerViewModel;
        this.peerId = peerId;
        this.sealed = sealed;
        this.sentAt = sentAt;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScheduleUpdateCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ScheduleUpdateCoroutine(this.viewModel, this.peerId, this.sealed, this.sentAt, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Bit 10 of the first mask is unsealedSendAt; every other field is kept.
        this.viewModel.reduceState(state -> {
            LinkedHashMap unsealedSendAt = new LinkedHashMap(state.unsealedSendAt);
            unsealedSendAt.put(Long.valueOf(this.peerId), Long.valueOf(this.sentAt));
            return SignedIn.copy(state, null, null, null, null, unsealedSendAt, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1025, 33554431);
        });
        return kotlin.Unit.INSTANCE;
    }
}

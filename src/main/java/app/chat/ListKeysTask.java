package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ListKeysTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final ChatSession host;

    public ListKeysTask(ChatSession ourViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = ourViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ListKeysTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ListKeysTask ref = new ListKeysTask(this.host, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        ResultKt.throwOnFailure(result);
        ChatSession ourViewModel = this.host;
        // A null sender or a failing loadLinkedDevices is caught here rather than escaping the task.
        try {
            result = CollectionsKt.toList((Iterable) ourViewModel.messageSender.store.loadLinkedDevices().keySet());
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        // A failure that ends up as a Result.Failure gives null, so callers cannot tell an error from a
        // null result.
        if (result instanceof Result.Failure) {
            result = null;
        }
        return result;
    }
}

/*
 * Coroutine body that marks one thread read on a ChatSession. invoke copies the task through
 * create, with the scope as receiver, and runs invokeSuspend with Unit. That makes one synchronous
 * markThreadRead call.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Calls markThreadRead for itemId on the session. Errors are caught, and the task returns Unit.INSTANCE
 * either way.
 */
public final class DeleteItemTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final ChatSession host;
    /**
     * Passed as the only argument to markThreadRead.
     */
    public final String itemId;

    public DeleteItemTask(ChatSession ourViewModel, String itemId, Continuation continuation) {
        super(2, continuation);
        this.host = ourViewModel;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DeleteItemTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Creates a new instance of the task.
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DeleteItemTask ref = new DeleteItemTask(this.host, this.itemId, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        // Rethrows only when resumed with a failed Result; invoke passes Unit, so the call goes
        // ahead.
        ResultKt.throwOnFailure(result);
        String actualPeer = this.itemId;
        try {
            this.host.markThreadRead(actualPeer);
        } catch (Throwable error) {
            // The wrapped failure is built and then dropped, so the caller cannot see whether
            // markThreadRead threw.
            ResultKt.createFailure(error);
        }
        return unit;
    }
}

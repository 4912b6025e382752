/*
 * Continuation state for MessengerViewModel.restoreBackup. When resumed, it saves the result,
 * marks label, and calls restoreBackup again with this object. COROUTINE_SUSPENDED is passed back
 * unchanged, and any other result is boxed.
 */
package app.chat;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ServiceResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final MessengerViewModel service;

    public ServiceResumeContinuation(MessengerViewModel instance, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        service = instance;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label lets restoreBackup tell a resumed call from a fresh one.
        this.label |= Integer.MIN_VALUE;
        Object res = service.restoreBackup(null, null, this);
        if (res == CoroutineSingletons.COROUTINE_SUSPENDED)
            return res;
        return app.util.KotlinResults.boxResult(res);
    }
}

package app.chat;

import app.files.VaultStore;

public final class SignInSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final VaultStore api;
    public final FilesState request;

    public SignInSuspend(VaultStore api, FilesState request, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.request = request;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) o1;
        return ((SignInSuspend) create(coroutineScope, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        SignInSuspend co = new SignInSuspend(api, request, continuation);
        co.scope = scope;
        return co;
    }

    /** Lists the children of the current folder; a failure yields the empty fallback instead. */
    @Override
    protected final Object invokeSuspend(Object o1) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(o1);
        VaultStore api = this.api;
        FilesState request = this.request;
        Object outcome;
        try {
            // The folder id is read when the body runs, not when it is constructed.
            outcome = api.listChildren(request.getCurrentId());
        } catch (Throwable err) {
            outcome = kotlin.ResultKt.createFailure(err);
        }
        java.util.List fallback = kotlin.collections.CollectionsKt.emptyList();
        // Unlike the other bodies here, the result is not wrapped in kotlin.Result. An outcome of type
        // kotlin.Result.Failure becomes kotlin.collections.CollectionsKt.emptyList(), and any other outcome is returned exactly as listChildren gave
        // it.
        return outcome instanceof kotlin.Result.Failure ? fallback : outcome;
    }
}

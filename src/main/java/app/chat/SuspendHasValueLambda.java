/*
 * Coroutine body that reports whether the encrypted store yields a files identity. It returns TRUE
 * when loadFilesIdentity returns non-null, and FALSE when it returns null or throws. create wraps
 * the same store in a fresh instance for each launch, and invoke runs that instance at once with
 * Unit.
 */
package app.chat;

import app.model.EncryptedStore;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendHasValueLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final EncryptedStore store;

    public SuspendHasValueLambda(EncryptedStore store, Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SuspendHasValueLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        SuspendHasValueLambda suspendHasValueLambda = new SuspendHasValueLambda(this.store, continuation);
        suspendHasValueLambda.scope = receiver;
        return suspendHasValueLambda;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        Object loadFilesIdentity;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(result);
        try {
            // The identity itself is dropped; only its presence is returned.
            loadFilesIdentity = this.store.loadFilesIdentity() != null ? Boolean.TRUE : Boolean.FALSE;
        } catch (Throwable th) {
            loadFilesIdentity = ResultKt.createFailure(th);
        }
        if (loadFilesIdentity instanceof Result.Failure) {
            // A thrown load and an absent identity give the same FALSE, so callers cannot tell
            // them apart.
            return Boolean.FALSE;
        }
        return loadFilesIdentity;
    }
}

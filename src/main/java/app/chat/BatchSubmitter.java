/*
 * Coroutine body that removes a captured set of ids through a VaultStore and returns the outcome
 * as a boxed Result. create makes a fresh copy bound to a new continuation and stores the scope
 * argument on that copy. invoke chains create into invokeSuspend with Unit, so each run starts
 * from a new instance. The body has no suspension point and finishes within one call.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BatchSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final app.files.VaultStore $client;
    public final java.util.Set $ids;
    public java.lang.Object scope;

    public BatchSubmitter(app.files.VaultStore vaultStore, java.util.Set set, Continuation continuation) {
        super(2, continuation);
        this.$client = vaultStore;
        this.$ids = set;
    }

    @Override
    public final Continuation create(java.lang.Object obj, Continuation continuation) {
        BatchSubmitter batchSubmitter = new BatchSubmitter(this.$client, this.$ids, continuation);
        batchSubmitter.scope = obj;
        return batchSubmitter;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        return ((BatchSubmitter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows only if the coroutine was resumed with a failed Result. It sits outside the
        // try, so that failure escapes instead of being wrapped. invoke passes Unit, which never
        // fails.
        ResultKt.throwOnFailure(obj);
        java.lang.Object objCreateFailure;
        try {
            // Any Throwable from removeEntries, or from building its list argument, is caught and
            // passed to ResultKt.createFailure. It comes back inside the returned Result instead of escaping invokeSuspend.
            objCreateFailure = this.$client.removeEntries(CollectionsKt.toList((java.lang.Iterable) this.$ids));
        } catch (Throwable th) {
            objCreateFailure = ResultKt.createFailure(th);
        }
        // The success value and the wrapped failure both go through KotlinResults.boxResult before
        // being returned.
        return KotlinResults.boxResult(objCreateFailure);
    }
}

/*
 * A coroutine body that updates a group's members in ChatSession and sends the key to the given
 * entries when any exist. It then refreshes the groups. The outcome is returned as a boxed result
 * instead of being thrown. create copies the captured arguments into a fresh instance, and invoke
 * runs that instance once.
 */
package app.chat;

import java.util.List;

public final class SyncWalletSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List entries;
    public final List tags;

    public Object result;

    public final ChatSession repository;

    public final String address;

    public SyncWalletSuspend(ChatSession chatSession, String address, List entries, List tags, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = chatSession;
        this.address = address;
        this.entries = entries;
        this.tags = tags;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Each call runs in a new instance built by create, so the state of separate runs is not
        // shared. The body is entered directly with Unit.
        return ((SyncWalletSuspend) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        final SyncWalletSuspend SyncWalletSuspend = new SyncWalletSuspend(
                this.repository,
                this.address,
                this.entries,
                this.tags,
                continuation);

        // Keeps the scope argument so that invokeSuspend can read it back.
        SyncWalletSuspend.result = scope;
        return SyncWalletSuspend;
    }

    @Override
    protected final Object invokeSuspend(Object previous) {
        Object result;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.result;
        // A failed resume value is rethrown here, before any repository call runs.
        kotlin.ResultKt.throwOnFailure(previous);
        try {
            this.repository.updateGroupMembers(this.address, this.entries, this.tags);
            // An empty entries list skips distributeKey, but the member update and the refresh
            // still run.
            if (!this.entries.isEmpty()) {
                this.repository.distributeKey(this.address, this.entries);
            }
            result = this.repository.refreshGroups();
        }
        catch (Throwable th) {
            // A throwable from any of the three calls becomes a failure result, and later calls
            // are not made. For example, if distributeKey throws, refreshGroups never runs.
            result = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}

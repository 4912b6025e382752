/*
 * Removes a group conversation in a coroutine body with no suspension point. It leaves the group
 * through the session, drops the thread from the in-memory cache, deletes its history and pinned
 * entries from file storage, forgets the group in the store, then refreshes the group list. All
 * steps share one try, so the first exception skips every later step and is captured as a failed
 * Result instead of propagating.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model.FileStore;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Leaves the group, wipes its stored thread data and returns the remaining group list. */
public final class DeleteThreadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;
    public final String groupId;

    public DeleteThreadCoroutine(ChatSession session, String groupId, Continuation completion) {
        super(2, completion);
        this.session = session;
        this.groupId = groupId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteThreadCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        DeleteThreadCoroutine coroutine = new DeleteThreadCoroutine(session, groupId, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ChatSession session = this.session;
        String groupId = this.groupId;
        Object outcome;
        try {
            session.leaveGroup(groupId);
            EncryptedStore store = session.store;
            // The thread id comes from WireCodec2.groupKey, and the cache entry and both file keys
            // use that derived id rather than the raw group id.
            String threadId = WireCodec2.groupKey(groupId);
            Intrinsics.checkNotNullParameter(threadId, "threadId");
            session.threadCache.remove(threadId);
            String threadKey = EncryptedStore.historyKey(threadId);
            FileStore files = store.storage;
            files.delete(threadKey);
            files.delete(EncryptedStore.pinnedKey(threadId));
            store.forgetGroup(groupId);
            outcome = session.refreshGroups();
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // boxResult wraps either the refreshed group list or the captured failure for the caller.
        return KotlinResults.boxResult(outcome);
    }
}

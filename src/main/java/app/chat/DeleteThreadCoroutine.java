package app.chat;

import app.fragment.FileStore;
import app.model.EncryptedStore;
import app.model.ThreadIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Leaves the group, wipes its stored thread data and returns the remaining group list. */
public final class DeleteThreadCoroutine extends f2.i_2 implements Function2 {
    public Object scope;
    public final ChatSession session;
    public final String groupId;

    public DeleteThreadCoroutine(ChatSession session, String groupId, d2.c_2 completion) {
        super(2, completion);
        this.session = session;
        this.groupId = groupId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteThreadCoroutine) k((d2.c_2) obj2, obj)).m(Unit.INSTANCE);
    }

    @Override
    public final d2.c_2 k(d2.c_2 completion, Object scope) {
        DeleteThreadCoroutine coroutine = new DeleteThreadCoroutine(session, groupId, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object m(Object result) {
        Z1.k_2.R(result);
        ChatSession session = this.session;
        String groupId = this.groupId;
        Object outcome;
        try {
            // Leaving comes first. If it throws, none of the local thread data is touched.
            session.leaveGroup(groupId);
            EncryptedStore store = session.store;
            // This one thread id keys the cache entry, the thread file and the thread's meta file.
            String threadId = ThreadIds.fromGroupId(groupId);
            Intrinsics.checkNotNullParameter(threadId, "threadId");
            session.threadCache.remove(threadId);
            String threadKey = EncryptedStore.threadKey(threadId);
            FileStore files = store.files;
            files.delete(threadKey);
            files.delete(EncryptedStore.threadMetaKey(threadId));
            // Steps run in order. A failure part way leaves the later removals undone and is
            // returned as the result.
            store.forgetGroup(groupId);
            outcome = session.listAllGroups();
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}

package app.chat;

import app.model.EncryptedStore;
import app.fragment.FileStore;

/**
 * Coroutine that drops one thread from the in-memory cache and then deletes its stored history and
 * pinned entries.
 */
public final class RemoveStoryCoroutine extends f2.i_2 implements m2.e_2 {
    public final ChatSession session;
    public final String threadId;

    public RemoveStoryCoroutine(ChatSession chatSession, String str, d2.c_2 continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.threadId = str;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        // A fresh copy is built for each invocation and run straight away.
        RemoveStoryCoroutine removeStoryCoroutine = (RemoveStoryCoroutine) k((d2.c_2) obj2, coroutineScope);
        Z1.o_2 unit = Z1.o_2.a;
        removeStoryCoroutine.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new RemoveStoryCoroutine(this.session, this.threadId, continuation);
    }

    @Override
    public final Object m(Object obj) {
        // Nothing here catches errors, so a failing delete reaches the caller. The cache entry is
        // already gone by then.
        Z1.k_2.R(obj);
        String threadId = this.threadId;
        ChatSession chatSession = this.session;
        chatSession.getClass();
        chatSession.threadCache.remove(threadId);
        EncryptedStore encryptedStore = chatSession.store;
        encryptedStore.getClass();
        FileStore fileStore = encryptedStore.storage;
        fileStore.delete(EncryptedStore.historyKey(threadId));
        fileStore.delete(EncryptedStore.pinnedKey(threadId));
        return Z1.o_2.a;
    }
}

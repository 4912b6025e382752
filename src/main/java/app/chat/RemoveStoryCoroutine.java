/*
 * Suspend lambda that forgets a thread. It first drops the thread from the session's in-memory
 * cache, then deletes its history entry and its pinned entry from file storage. There is no
 * try/catch, so any exception from the removal or the deletes reaches the caller. create does not
 * record a scope. invoke runs the body and always returns Unit itself.
 */
package app.chat;

import app.model.EncryptedStore;
import app.model.FileStore;

public final class RemoveStoryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChatSession session;
    public final String threadId;

    public RemoveStoryCoroutine(ChatSession chatSession, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.threadId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        RemoveStoryCoroutine removeStoryCoroutine = (RemoveStoryCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body's return value is discarded, and the shared Unit is returned instead.
        removeStoryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemoveStoryCoroutine(this.session, this.threadId, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        String threadId = this.threadId;
        ChatSession chatSession = this.session;
        chatSession.getClass();
        // The cache entry is removed before either file delete. If a delete throws, the cache
        // entry is already gone while some stored data may remain.
        chatSession.threadCache.remove(threadId);
        EncryptedStore encryptedStore = chatSession.store;
        encryptedStore.getClass();
        FileStore fileStore = encryptedStore.storage;
        // Two separate keys are derived from the thread id, one for history and one for pins. The
        // history delete runs first.
        fileStore.delete(EncryptedStore.historyKey(threadId));
        fileStore.delete(EncryptedStore.pinnedKey(threadId));
        return kotlin.Unit.INSTANCE;
    }
}

package app.chat;

import Z1.Result;
import Z1.ResultKt;
import Z1.Unit;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import n2.Intrinsics;
import w2.CoroutineScope;
import B1.FileStore;
import V1.EncryptedStore;
import V1.ThreadKeys;

/**
 * Removes a thread's stored history and pinned entries, then hands the thread
 * to the session's message sender. The outcome is returned as a result.
 */
public final class ThreadIdGenerator extends SuspendLambda implements Function2 {
    public /* synthetic */ Object scope;
    public final /* synthetic */ ChatSession threadSeed;
    /**
     * threadSeed holds the session and request holds the thread number.
     */
    public final /* synthetic */ long request;

    public ThreadIdGenerator(ChatSession chatSession, long threadNumber, Continuation continuation) {
        super(2, continuation);
        this.threadSeed = chatSession;
        this.request = threadNumber;
    }

    @Override // m2.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ThreadIdGenerator) k((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        ThreadIdGenerator threadIdGenerator = new ThreadIdGenerator(this.threadSeed, this.request, continuation);
        threadIdGenerator.scope = obj;
        return threadIdGenerator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.R(obj);
        ChatSession chatSession = this.threadSeed;
        long threadNumber = this.request;
        try {
            // Removal runs in this order: history, pinned entries, then the message sender. If one
            // step throws, the later ones are skipped and earlier removals stay done.
            String threadId = ThreadKeys.threadIdOf(threadNumber);
            EncryptedStore encryptedStore = chatSession.store;
            encryptedStore.getClass();
            Intrinsics.e(threadId, "threadId");
            String historyKey = EncryptedStore.historyKey(threadId);
            FileStore fileStore = encryptedStore.storage;
            fileStore.remove(historyKey);
            fileStore.remove(EncryptedStore.pinnedKey(threadId));
            chatSession.messageSender.clearThread(threadNumber);
            result = Unit.a;
        } catch (Throwable th) {
            // The throwable is wrapped rather than rethrown, so a caller sees a failure only by
            // inspecting the Result.
            result = ResultKt.r(th);
        }
        return new Result(result);
    }
}

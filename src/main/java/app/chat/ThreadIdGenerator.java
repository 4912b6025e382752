/*
 * Runs as a coroutine body built through invoke and create, which copy the session and thread
 * number into a fresh instance. The thread id string comes from ThreadKeysKt.threadIdFor, but the
 * message sender is given the numeric thread value. The steps run in a fixed order, and the first
 * throwable ends the run: later steps are skipped and the throwable is wrapped as a failure.
 * Success or failure is passed to KotlinResults.boxResult.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.model.FileStore;
import app.model.EncryptedStore;
import app.model.ThreadKeysKt;

/**
 * Removes a thread's stored history and pinned entries, then hands the thread
 * to the session's message sender. The outcome is returned as a result.
 */
public final class ThreadIdGenerator extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object scope;
    /**
     * Holds the session whose encrypted store and message sender are used.
     */
    public final /* synthetic */ ChatSession threadSeed;
    /**
     * The numeric thread value; it is turned into a thread id for the store keys and passed
     * unchanged to clearThread.
     */
    public final /* synthetic */ long request;

    public ThreadIdGenerator(ChatSession chatSession, long threadNumber, Continuation continuation) {
        super(2, continuation);
        this.threadSeed = chatSession;
        this.request = threadNumber;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ThreadIdGenerator) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ThreadIdGenerator threadIdGenerator = new ThreadIdGenerator(this.threadSeed, this.request, continuation);
        threadIdGenerator.scope = obj;
        return threadIdGenerator;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.threadSeed;
        long threadNumber = this.request;
        try {
            String threadId = ThreadKeysKt.threadIdFor(threadNumber);
            EncryptedStore encryptedStore = chatSession.store;
            // Calling getClass dereferences the store, so a null store throws here and becomes a
            // failure before any delete runs.
            encryptedStore.getClass();
            Intrinsics.checkNotNullParameter(threadId, "threadId");
            String historyKey = EncryptedStore.historyKey(threadId);
            FileStore fileStore = encryptedStore.storage;
            // The history key is deleted before the pinned key. If this delete throws, the pinned
            // entries stay and clearThread is never called.
            fileStore.delete(historyKey);
            fileStore.delete(EncryptedStore.pinnedKey(threadId));
            // Runs only after both deletes have returned.
            chatSession.messageSender.clearThread(threadNumber);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}

/*
 * Coroutine step that forwards one reaction request to ChatSession.react, spreading the captured
 * Chat into its thread id, peer id and group flag. invoke makes a fresh copy through create, which
 * carries over all six captured values and records the scope, then runs invokeSuspend on it at
 * once with unit as the resume value.
 */
package app.chat;

/**
 * Toggles a reaction for key in peer's thread. The result or any Throwable is wrapped in kotlin.Result
 * and returned, never thrown.
 */
public final class SaveRecordSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long $requestedAt;
    public final ChatSession store;
    public final Chat peer;
    public final String jsonOrBase64;
    public final String key;
    public final boolean selfStored;
    /**
     * Set only by create on the copy that runs. The constructor leaves it null.
     */
    public Object scope;

    public SaveRecordSuspendLambda(ChatSession chatSession, String key, Chat chat, String str, long l, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = chatSession;
        this.key = key;
        this.peer = chat;
        this.jsonOrBase64 = str;
        this.$requestedAt = l;
        this.selfStored = z;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        kotlinx.coroutines.CoroutineScope d = (kotlinx.coroutines.CoroutineScope) o1;
        return ((SaveRecordSuspendLambda) create(d, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        long requestedAt = this.$requestedAt;
        boolean selfStored = this.selfStored;
        SaveRecordSuspendLambda lambda = new SaveRecordSuspendLambda(this.store, this.key, this.peer, this.jsonOrBase64, requestedAt,
                selfStored, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    protected final Object invokeSuspend(Object o1) {
        kotlinx.coroutines.CoroutineScope d = (kotlinx.coroutines.CoroutineScope) this.scope;
        // A failed resume value is rethrown here, before the try block, so it is not boxed like a
        // failure from react.
        kotlin.ResultKt.throwOnFailure(o1);
        ChatSession store = this.store;
        String key = this.key;
        Chat chat = this.peer;
        String jsonOrBase64 = this.jsonOrBase64;
        long requestedAt = this.$requestedAt;
        boolean selfStored = this.selfStored;
        // Despite its name, this holds react's own return value when the call succeeds.
        Object failure;
        try {
            // Arguments to react go in this order: key, thread id, jsonOrBase64, requestedAt, peer
            // id, group, selfStored. The three Chat fields are read from peer when invokeSuspend
            // runs.
            failure = store.react(key, chat.threadId, jsonOrBase64, requestedAt, chat.peerId, chat.group, selfStored);
        } catch (Throwable t) {
            failure = kotlin.ResultKt.createFailure(t);
        }
        // A successful result is boxed exactly as react returned it, so the boxed type depends on
        // react. A throw boxes the object from createFailure instead.
        return app.util.KotlinResults.boxResult(failure);
    }
}

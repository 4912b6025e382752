package app.chat;

/**
 * Toggles a reaction for key in peer's thread. The result or any Throwable is wrapped in Z1.j_2
 * and returned, never thrown.
 */
public final class SaveRecordSuspendLambda extends f2.i_2 implements m2.e_2 {
    public final long $requestedAt;
    public final ChatSession store;
    public final Chat peer;
    public final String jsonOrBase64;
    public final String key;
    public final boolean selfStored;
    public Object scope;

    public SaveRecordSuspendLambda(ChatSession chatSession, String key, Chat chat, String str, long l, boolean z, d2.c_2 continuation) {
        this.store = chatSession;
        this.key = key;
        this.peer = chat;
        this.jsonOrBase64 = str;
        this.$requestedAt = l;
        this.selfStored = z;
        super(2, continuation);
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 d = (w2.t_2) o1;
        return ((SaveRecordSuspendLambda) k((d2.c_2) o2, d)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        long requestedAt = this.$requestedAt;
        boolean selfStored = this.selfStored;
        // The copy carries every captured value unchanged; only the scope is set afterwards.
        SaveRecordSuspendLambda lambda = new SaveRecordSuspendLambda(this.store, this.key, this.peer, this.jsonOrBase64, requestedAt,
                selfStored, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object m(Object o1) {
        w2.t_2 d = (w2.t_2) this.scope;
        Z1.k_2.R(o1);
        ChatSession store = this.store;
        String key = this.key;
        Chat chat = this.peer;
        String jsonOrBase64 = this.jsonOrBase64;
        long requestedAt = this.$requestedAt;
        boolean selfStored = this.selfStored;
        Object failure;
        try {
            // peer's fields are read inside the try, so a null peer is also returned as a failure
            // rather than thrown.
            failure = store.toggleReaction(key, chat.threadId, jsonOrBase64, requestedAt, chat.peerId, chat.group, selfStored);
        } catch (Throwable t) {
            failure = Z1.k_2.r(t);
        }
        return new Z1.j_2(failure);
    }
}

package app.chat;

/**
 * Coroutine body that deletes the "my-avatar" blob from the session's store.
 */
public final class AvatarUpdateCoroutine extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession owner;

    public AvatarUpdateCoroutine(ChatSession chatSession, d2.c_2 continuation) {
        super(2, continuation);
        this.owner = chatSession;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((AvatarUpdateCoroutine) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        // Each run gets a fresh instance carrying the new scope, so scope is never shared between
        // launches.
        AvatarUpdateCoroutine avatarUpdateCoroutine = new AvatarUpdateCoroutine(this.owner, continuation);
        avatarUpdateCoroutine.scope = obj;
        return avatarUpdateCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        ChatSession session = this.owner;
        Object result;
        // Any throwable from delete is caught and passed to Z1.k_2.r. The outcome is wrapped in
        // Z1.j_2, so m returns instead of throwing.
        try {
            session.store.blobs.delete("my-avatar");
            result = Z1.o_2.a;
        } catch (Throwable th) {
            result = Z1.k_2.r(th);
        }
        return new Z1.j_2(result);
    }
}

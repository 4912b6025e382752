package app.chat;

/**
 * Coroutine body that fetches the unread data from the API.
 */
public final class SyncStatusTask extends f2.i_2 implements m2.e_2 {
    public Object L$0;
    public final ChatService this$0;

    public SyncStatusTask(ChatService $receiver, d2.c_2 continuation) {
        super(2, continuation);
        this.this$0 = $receiver;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((SyncStatusTask) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        SyncStatusTask syncStatusTask = new SyncStatusTask(this.this$0, continuation);
        syncStatusTask.L$0 = obj;
        return syncStatusTask;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.L$0;
        Z1.k_2.R(obj);
        Object result;
        // On success this returns fetchUnread's value. Any Throwable is caught and returned inside
        // Z1.j_2, so callers must inspect the result rather than catch.
        try {
            result = this.this$0.api.fetchUnread();
        } catch (Throwable e) {
            result = Z1.k_2.r(e);
        }
        return new Z1.j_2(result);
    }
}

package app.chat;

/**
 * Calls markThreadRead for itemId on the session. Errors are caught, and the task returns Z1.o_2.a
 * either way.
 */
public final class DeleteItemTask extends f2.i_2 implements m2.e_2 {
    public Object receiver;
    public final ChatSession host;
    public final String itemId;

    public DeleteItemTask(ChatSession ourViewModel, String itemId, d2.c_2 continuation) {
        super(2, continuation);
        this.host = ourViewModel;
        this.itemId = itemId;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((DeleteItemTask) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    // Creates a new instance of the task.
    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        DeleteItemTask ref = new DeleteItemTask(this.host, this.itemId, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object m(Object result) {
        Z1.o_2 unit = Z1.o_2.a;
        w2.t_2 coroutineScope = (w2.t_2) this.receiver;
        Z1.k_2.R(result);
        String actualPeer = this.itemId;
        try {
            this.host.markThreadRead(actualPeer);
        } catch (Throwable error) {
            // The value from this call is dropped, so a failure returns the same unit as a
            // success.
            Z1.k_2.r(error);
        }
        return unit;
    }
}

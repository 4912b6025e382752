package app.chat;

public final class ListKeysTask extends f2.i_2 implements m2.e_2 {
    public Object receiver;
    public final ChatSession host;

    public ListKeysTask(ChatSession ourViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.host = ourViewModel;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((ListKeysTask) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        ListKeysTask ref = new ListKeysTask(this.host, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object m(Object result) {
        w2.t_2 coroutineScope = (w2.t_2) this.receiver;
        Z1.k_2.R(result);
        ChatSession ourViewModel = this.host;
        // A null sender or a failing getLinks is caught here rather than escaping the task.
        try {
            result = a2.p_2.w0((Iterable) ourViewModel.messageSender.getLinks().keySet());
        } catch (Throwable error) {
            result = Z1.k_2.r(error);
        }
        // A failure that ends up as a Z1.i_2 gives null, so callers cannot tell an error from a
        // null result.
        if (result instanceof Z1.i_2) {
            result = null;
        }
        return result;
    }
}

package app.chat;

public final class FetchStateTask extends f2.i_2 implements m2.e_2 {
    public final ChatSession host;

    public FetchStateTask(ChatSession ourViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.host = ourViewModel;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((FetchStateTask) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        return new FetchStateTask(host, continuation);
    }

    @Override
    public final Object m(Object result) {
        Z1.k_2.R(result);
        ChatSession ourViewModel = this.host;
        // No try block here. A null sender or store, or a failing count, throws out of the task
        // rather than yielding null.
        return ourViewModel.messageSender.store.countHeldEnvelopes();
    }
}

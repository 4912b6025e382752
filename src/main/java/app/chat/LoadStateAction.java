package app.chat;

/**
 * Runs loadState once per invocation. k builds a fresh instance each time, bound to the same
 * service.
 */
public final class LoadStateAction extends f2.i_2 implements m2.e_2 {
    public Object result;
    public final ChatService this$0;

    public LoadStateAction(ChatService chatService, d2.c_2 continuation) {
        super(2, continuation);
        this.this$0 = chatService;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((LoadStateAction) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        LoadStateAction loadStateAction = new LoadStateAction(this.this$0, continuation);
        loadStateAction.result = obj;
        return loadStateAction;
    }

    @Override
    public final Object m(Object obj) {
        Object outcome;
        w2.t_2 coroutineScope = (w2.t_2) this.result;
        Z1.k_2.R(obj);
        ChatService chatService = this.this$0;
        try {
            // On success the loaded value itself becomes the outcome. On failure the caught
            // Throwable takes its place.
            outcome = chatService.loadState();
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}

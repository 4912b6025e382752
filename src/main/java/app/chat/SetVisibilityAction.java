package app.chat;

/**
 * Sends one visibility change for a peer. Failures come back in the returned value rather than as
 * an exception.
 */
public final class SetVisibilityAction extends f2.i_2 implements m2.e_2 {
    public Object result;
    public final long $peer;
    public final boolean $visible;
    public final ChatService this$0;

    /**
     * Parameter order here (peer, service, continuation, visible) differs from the field order. k
     * passes them in this same order.
     */
    public SetVisibilityAction(long j, ChatService chatService, d2.c_2 continuation, boolean z) {
        super(2, continuation);
        this.this$0 = chatService;
        this.$peer = j;
        this.$visible = z;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((SetVisibilityAction) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        SetVisibilityAction setVisibilityAction = new SetVisibilityAction(this.$peer, this.this$0, continuation, this.$visible);
        setVisibilityAction.result = obj;
        return setVisibilityAction;
    }

    @Override
    public final Object m(Object obj) {
        Object outcome;
        w2.t_2 coroutineScope = (w2.t_2) this.result;
        Z1.k_2.R(obj);
        try {
            // A Throwable from sendOtrControl is caught below, so a failed send never escapes m.
            this.this$0.sendOtrControl(this.$peer, this.$visible);
            outcome = Z1.o_2.a;
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}

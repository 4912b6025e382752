package app.chat;

/**
 * Coroutine body that forwards through U1.w_2 using the session's accountId and the token. A
 * failure is returned as a value, not thrown.
 */
public final class ForwardSender extends f2.i_2 implements m2.e_2 {
    public Object L$0;
    public final String $sender;
    public final String $token;
    public final ChatSession $repository;

    public ForwardSender(ChatSession repository, d2.c_2 continuation, String sender, String token) {
        super(2, continuation);
        this.$sender = sender;
        this.$repository = repository;
        this.$token = token;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((ForwardSender) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        ChatSession repository = this.$repository;
        String token = this.$token;
        // Each invocation gets a fresh instance with its own L$0 scope. The sender, token and
        // repository are shared.
        ForwardSender forwardSender = new ForwardSender(repository, continuation, this.$sender, token);
        forwardSender.L$0 = scope;
        return forwardSender;
    }

    @Override
    public final Object m(Object result) {
        Z1.k_2.R(result);
        Object outcome;
        try {
            U1.w_2.a(new U1.w_2(this.$sender), this.$repository.accountId, this.$token);
            outcome = Z1.o_2.a;
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}

package app.chat;

import app.messaging.RelayClient2;

public final class DeleteAccountSuspend extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession sessionRef;

    public DeleteAccountSuspend(ChatSession sessionRef, d2.c_2 continuation) {
        super(2, continuation);
        this.sessionRef = sessionRef;
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 coroutineScope = (w2.t_2) o1;
        return ((DeleteAccountSuspend) k((d2.c_2) o2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        DeleteAccountSuspend co = new DeleteAccountSuspend(sessionRef, continuation);
        co.scope = scope;
        return co;
    }

    @Override
    public final Object m(Object o1) {
        w2.t_2 scope = (w2.t_2) this.scope;
        Z1.k_2.R(o1);
        ChatSession sampSess = this.sessionRef;
        Object outcome;
        try {
            // Sends one DELETE to the messenger account path with no body. Success yields the unit
            // value and any Throwable becomes the result inside Z1.j_2; there is no retry and
            // nothing is thrown.
            RelayClient2.sendRequest(sampSess.blockedIds, "api/galretia/v1/messenger/account", "DELETE", null);
            outcome = Z1.o_2.a;
        } catch (Throwable err) {
            outcome = Z1.k_2.r(err);
        }
        return new Z1.j_2(outcome);
    }
}

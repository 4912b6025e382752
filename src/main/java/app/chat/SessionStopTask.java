package app.chat;

import app.messaging.AccountSession;

/**
 * Calls initKeys on the account session when both the account and its messageSender exist.
 */
public final class SessionStopTask extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final MessengerViewModel holder;

    public SessionStopTask(MessengerViewModel messengerViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.holder = messengerViewModel;
    }

    @Override
    public final Object g(Object scopeArg, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scopeArg;
        return ((SessionStopTask) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scopeArg) {
        SessionStopTask sessionStopTask = new SessionStopTask(this.holder, continuation);
        sessionStopTask.scope = scopeArg;
        return sessionStopTask;
    }

    @Override
    public final Object m(Object state) {
        Object result;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(state);
        try {
            ChatSession chatSession = this.holder.account;
            // A missing account or sender yields a null result rather than a Z1.k_2.r outcome, so
            // "nothing to do" stays distinct from a thrown error.
            if (chatSession != null) {
                AccountSession accountSession = chatSession.messageSender;
                if (accountSession != null) {
                    accountSession.initKeys();
                    result = Z1.o_2.a;
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Throwable error) {
            result = Z1.k_2.r(error);
        }
        return new Z1.j_2(result);
    }
}

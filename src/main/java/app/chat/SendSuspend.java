package app.chat;

import app.messaging.Group;
import app.model.Event;

public final class SendSuspend extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final Chat extra;
    public final ChatSession sessionRef;
    public final Event params;

    public SendSuspend(Chat extra, ChatSession sessionRef, Event params, d2.c_2 continuation) {
        super(2, continuation);
        this.extra = extra;
        this.sessionRef = sessionRef;
        this.params = params;
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 coroutineScope = (w2.t_2) o1;
        return ((SendSuspend) k((d2.c_2) o2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        ChatSession sessionRef = this.sessionRef;
        Event params = this.params;
        SendSuspend co = new SendSuspend(extra, sessionRef, params, continuation);
        co.scope = scope;
        return co;
    }

    @Override
    public final Object m(Object o1) {
        w2.t_2 scope = (w2.t_2) this.scope;
        Z1.k_2.R(o1);
        Chat extra = this.extra;
        ChatSession sampSess = this.sessionRef;
        Event params = this.params;
        Object outcome;
        try {
            Group groupId = extra.group;
            Long peerId = extra.peerId;
            // The chat needs either a group or a peer to send to
            if (groupId == null && peerId == null) {
                // This is caught just below and returned as the failure value, so callers see it
                // inside the Z1.j_2 result rather than as a throw.
                throw new FederationTextOnlyException();
            }

            // When both group and peer are set, both are passed on and sendEvent decides between
            // them.
            outcome = sampSess.sendEvent(groupId, params, peerId);
        } catch (Throwable err) {
            outcome = Z1.k_2.r(err);
        }
        return new Z1.j_2(outcome);
    }
}

package app.chat;

import app.messaging.IntroducedUser;

public final class CommitPending extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final IntroducedUser person;
    public final ChatSession session;

    public CommitPending(IntroducedUser person, ChatSession session, d2.c_2 continuation) {
        super(2, continuation);
        this.person = person;
        this.session = session;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((CommitPending) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        CommitPending pending = new CommitPending(person, session, continuation);
        // The scope is kept on the new instance, where m reads it.
        pending.scope = scope;
        return pending;
    }

    @Override
    public final Object m(Object result) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(result);
        IntroducedUser person = this.person;
        ChatSession session = this.session;
        Object outcome;
        try {
            String handle = person.handle;
            // A person without a handle is never added, nor anyone while the session is not
            // allowed; the handle fills both name arguments.
            if (handle != null && session.isAllowed()) {
                session.addContact(person.userId, handle, handle);
            }
            outcome = Z1.o_2.a;
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}

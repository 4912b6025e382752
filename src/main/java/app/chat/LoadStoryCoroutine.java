package app.chat;

import app.messaging.Group;

/**
 * Coroutine that sends text through the session, with the optional value and group passed as
 * given.
 */
public final class LoadStoryCoroutine extends f2.i_2 implements m2.e_2 {
    public final Long value;
    public final String text;
    public Object scope;
    public final Group group;
    public final ChatSession session;

    public LoadStoryCoroutine(ChatSession chatSession, String str, Long l, Group group, d2.c_2 continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.text = str;
        this.value = l;
        this.group = group;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((LoadStoryCoroutine) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        LoadStoryCoroutine loadStoryCoroutine = new LoadStoryCoroutine(this.session, this.text, this.value, this.group, continuation);
        // The launching scope is kept on the new copy; the fields captured for the send are
        // carried over unchanged.
        loadStoryCoroutine.scope = obj;
        return loadStoryCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        Object result;
        // Any Throwable from sendText is caught and returned as the result rather than thrown.
        try {
            result = this.session.sendText(this.text, this.value, this.group);
        } catch (Throwable e) {
            result = Z1.k_2.r(e);
        }
        return Z1.j_2.a(result);
    }
}

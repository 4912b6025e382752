package app.chat;

import org.json.JSONObject;

/**
 * Posts an empty JSON object to notifications/read_all through the session's blockedIds client.
 */
public final class MarkNotificationsReadCoroutine extends f2.i_2 implements m2.e_2 {

    public Object scope;

    public final ChatSession session;

    public MarkNotificationsReadCoroutine(ChatSession chatSession, d2.c_2 continuation) {
        super(2, continuation);
        this.session = chatSession;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((MarkNotificationsReadCoroutine) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        MarkNotificationsReadCoroutine markNotificationsReadCoroutine = new MarkNotificationsReadCoroutine(this.session, continuation);
        markNotificationsReadCoroutine.scope = obj;
        return markNotificationsReadCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        ChatSession chatSession = this.session;
        Object result;
        try {
            chatSession.blockedIds.post("notifications/read_all", new JSONObject());
            result = Z1.o_2.a;
        } catch (Throwable th) {
            result = Z1.k_2.r(th);
        }
        return new Z1.j_2(result);
    }
}

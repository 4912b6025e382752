package app.chat;

import org.json.JSONObject;
import app.messaging.RelayClient2;

/**
 * Sends the discoverable setting to the relay and reports the outcome as a value instead of
 * throwing.
 */
public final class SetDiscoverableCoroutine extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession session;
    public final boolean discoverable;

    public SetDiscoverableCoroutine(ChatSession chatSession, boolean z, d2.c_2 continuation) {
        this.session = chatSession;
        this.discoverable = z;
        super(2, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((SetDiscoverableCoroutine) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        SetDiscoverableCoroutine setDiscoverableCoroutine = new SetDiscoverableCoroutine(this.session, this.discoverable, continuation);
        setDiscoverableCoroutine.scope = obj;
        return setDiscoverableCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        ChatSession chatSession = this.session;
        boolean z = this.discoverable;
        try {
            // The request body is the single field "discoverable", for example
            // {"discoverable":true}, sent with PUT.
            RelayClient2.sendRequest(chatSession.client, "api/galretia/v1/messenger/me", "PUT", new JSONObject().put("discoverable", z));
            return new Z1.j_2(Z1.o_2.a);
        } catch (Throwable th) {
            return new Z1.j_2(Z1.k_2.r(th));
        }
    }
}

package app.chat;

import app.messaging.AccountSession;
import app.messaging.RelayClient2;
import org.json.JSONObject;

/**
 * Returns the server's discoverable flag. The result is null when messenger is disabled, the key
 * is absent, or the request fails.
 */
public final class LoadDiscoverableCoroutine extends f2.i_2 implements m2.e_2 {

    public Object scope;

    public final ChatSession session;

    public LoadDiscoverableCoroutine(ChatSession chatSession, d2.c_2 continuation) {
        super(2, continuation);
        this.session = chatSession;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((LoadDiscoverableCoroutine) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        LoadDiscoverableCoroutine loadDiscoverableCoroutine = new LoadDiscoverableCoroutine(this.session, continuation);
        loadDiscoverableCoroutine.scope = obj;
        return loadDiscoverableCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        ChatSession chatSession = this.session;
        Object fallback = null;
        Object result;
        try {
            // No request is made when messengerEnabled is false.
            if (AccountSession.getFeatures(chatSession.messageSender).messengerEnabled) {
                JSONObject me = RelayClient2.sendRequest(chatSession.blockedIds, "api/galretia/v1/messenger/me", "GET", null);
                if (me.has("discoverable")) {
                    // The default of true applies when the key exists but its value is neither a
                    // boolean nor a string convertible to one.
                    result = me.optBoolean("discoverable", true);
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = Z1.k_2.r(th);
        }
        // A failed lookup yields null rather than the failure.
        return !(result instanceof Z1.i_2) ? result : fallback;
    }
}

package app.chat;

import org.json.JSONObject;

/**
 * Asks the session for a status string; returns null when the request throws.
 */
public final class OnlineStatusFetcher extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession sc;

    public OnlineStatusFetcher(ChatSession chatSession, d2.c_2 continuation) {
        super(2, continuation);
        this.sc = chatSession;
    }

    @Override
    public final Object g(Object scopeArg, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scopeArg;
        return ((OnlineStatusFetcher) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scopeArg) {
        OnlineStatusFetcher onlineStatusFetcher = new OnlineStatusFetcher(this.sc, continuation);
        onlineStatusFetcher.scope = scopeArg;
        return onlineStatusFetcher;
    }

    @Override
    public final Object m(Object state) {
        Object status;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(state);
        ChatSession chatSession = this.sc;
        try {
            // The request has an empty JSON body. optString gives "" when the key is absent, and
            // that is reported as "online".
            String statusText = chatSession.blockedIds.request("status", new JSONObject()).optString("status");
            status = statusText;
            if (statusText.length() == 0) {
                status = "online";
            }
        } catch (Throwable error) {
            status = Z1.k_2.r(error);
        }
        // A Z1.i_2 outcome becomes null, so callers never receive an empty string here.
        if (status instanceof Z1.i_2) {
            return null;
        }
        return status;
    }
}

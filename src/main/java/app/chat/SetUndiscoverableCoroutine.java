package app.chat;

import org.json.JSONObject;

import app.messaging.Limits;
import app.messaging.RelayClient;

public final class SetUndiscoverableCoroutine extends f2.i_2 implements m2.e_2 {
    public final ChatSession repository;

    public SetUndiscoverableCoroutine(ChatSession repository, d2.c_2 c) {
        super(2, c);
        this.repository = repository;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        w2.t_2 scope = (w2.t_2) p1;
        return ((SetUndiscoverableCoroutine) k((d2.c_2) p2, scope))
                .m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        SetUndiscoverableCoroutine cont = new SetUndiscoverableCoroutine(repository, continuation);
        cont.input = value;
        return cont;
    }

    public Object input;

    @Override
    public final Object m(Object $result) {
        w2.t_2 scope = (w2.t_2) input;
        Z1.k_2.R($result);
        ChatSession repository = this.repository;
        Object o;
        try {
            // Checks the limits before any network call; this exception is caught below and
            // returned like any other failure.
            if (!Limits.from(repository.limitsSource).canUnlist) {
                throw new IllegalStateException("unlisted not offered");
            }
            RelayClient.callVoid(repository.relay, "api/acme/v1/messenger/me", "PUT",
                    new org.json.JSONObject().put("discoverable", false));
            o = Z1.o_2.a;
        } catch (Throwable th) {
            // Any Throwable, including the check above, is caught here.
            o = Z1.k_2.r(th);
        }
        // Success and failure both come back wrapped in Z1.j_2, so callers inspect the value
        // rather than catch.
        return new Z1.j_2(o);
    }
}

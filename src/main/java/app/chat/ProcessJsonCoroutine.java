package app.chat;

import org.json.JSONObject;

/**
 * Coroutine body that passes the captured JSON to repository.acceptCall. Each k call builds a
 * fresh instance with the same inputs.
 */
public final class ProcessJsonCoroutine extends f2.i_2 implements m2.e_2 {
    public final CallManager repository;
    public final JSONObject json;

    public ProcessJsonCoroutine(CallManager repository, JSONObject json, d2.c_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.json = json;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((ProcessJsonCoroutine) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new ProcessJsonCoroutine(this.repository, this.json, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        // Exceptions from acceptCall are not caught here and leave this method.
        this.repository.acceptCall(this.json);
        return Z1.o_2.a;
    }
}

package app.chat;

import app.messaging.ApiClient;

public final class RunSuspendCall extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final String peerId;
    public final ChatSession client;
    public final String key;

    public RunSuspendCall(ChatSession client, d2.c_2 continuation, String peerId, String key) {
        this.peerId = peerId;
        this.client = client;
        this.key = key;
        super(2, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((RunSuspendCall) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        RunSuspendCall runSuspendCall = new RunSuspendCall(this.client, continuation, this.peerId, this.key);
        runSuspendCall.scope = obj;
        return runSuspendCall;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        String peerId = this.peerId;
        ChatSession client = this.client;
        String key = this.key;
        // Any Throwable from the request, errors included, is caught and passed to Z1.k_2.r.
        // Either outcome is returned wrapped in Z1.j_2, so m itself does not throw for a failed
        // request.
        try {
            obj = ApiClient.request(new ApiClient(peerId), client.accountId, key);
        } catch (Throwable th) {
            obj = Z1.k_2.r(th);
        }
        return new Z1.j_2(obj);
    }
}

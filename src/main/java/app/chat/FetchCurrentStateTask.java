package app.chat;

import app.model.Credential;

public final class FetchCurrentStateTask extends f2.i_2 implements m2.e_2 {
    public Object receiver;
    public final ChatSession host;

    public FetchCurrentStateTask(ChatSession ourViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.host = ourViewModel;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((FetchCurrentStateTask) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    // Creates a new instance of the task.
    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        FetchCurrentStateTask ref = new FetchCurrentStateTask(this.host, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object m(Object result) {
        w2.t_2 coroutineScope = (w2.t_2) this.receiver;
        Z1.k_2.R(result);
        ChatSession ourViewModel = this.host;
        Object relayBaseUrl;
        try {
            Credential protocolCode = ourViewModel.store.loadCredential();
            // A missing credential yields null, the same as a failed load.
            relayBaseUrl = protocolCode != null ? protocolCode.relayBaseUrl : null;
        } catch (Throwable error) {
            relayBaseUrl = Z1.k_2.r(error);
        }
        // A caught failure that ends up as a Z1.i_2 becomes null, so the caller cannot tell a
        // missing credential from a load error.
        if (relayBaseUrl instanceof Z1.i_2) {
            relayBaseUrl = null;
        }
        return relayBaseUrl;
    }
}

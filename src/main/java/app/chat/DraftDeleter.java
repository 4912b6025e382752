package app.chat;

import app.messaging.RelayDirectory;

public final class DraftDeleter extends f2.i_2 implements m2.e_2 {
    public final String relayUrl;

    public DraftDeleter(String relayUrl, d2.c_2 continuation) {
        super(2, continuation);
        this.relayUrl = relayUrl;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((DraftDeleter) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        // Each new continuation gets a fresh instance holding the same relay URL.
        return new DraftDeleter(relayUrl, continuation);
    }

    /**
     * Returns whatever the descriptor fetch for relayUrl returns, and takes no draft into account.
     */
    @Override
    public final Object m(Object result) {
        Z1.k_2.R(result);
        Object instance = RelayDirectory.INSTANCE;
        return RelayDirectory.fetchDescriptor(relayUrl);
    }
}

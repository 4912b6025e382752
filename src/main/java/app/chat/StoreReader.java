package app.chat;

import app.model.EncryptedStore;

/** Loads the wallet entropy from the store, yielding null when loading fails. */
public final class StoreReader extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final EncryptedStore $store;

    public StoreReader(EncryptedStore encryptedStore, d2.c_2 continuation) {
        super(2, continuation);
        this.$store = encryptedStore;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        w2.t_2 coroutineScope = (w2.t_2) p1;
        return ((StoreReader) k((d2.c_2) p2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        StoreReader storeReader = new StoreReader(this.$store, continuation);
        // The new copy keeps the scope passed in as value. m reads it but never uses it.
        storeReader.scope = value;
        return storeReader;
    }

    @Override
    public final Object m(Object result) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(result);
        EncryptedStore encryptedStore = this.$store;
        Object entropy;
        // Every Throwable, errors included, is caught. A result that is a Z1.i_2 is returned as
        // null, so callers cannot tell failure from a null result.
        try {
            entropy = encryptedStore.loadWalletEntropy();
        } catch (Throwable th) {
            entropy = Z1.k_2.r(th);
        }
        return entropy instanceof Z1.i_2 ? null : entropy;
    }
}

package app.chat;

import org.json.JSONObject;

import app.model.EncryptedStore;
import app.model.WireCodec;

public final class WalletRecordCoroutine extends f2.i_2 implements m2.e_2 {
    public final EncryptedStore walletStore;
    public final ChatViewModel manager;

    public WalletRecordCoroutine(EncryptedStore walletStore, ChatViewModel manager, d2.c_2 c) {
        super(2, c);
        this.walletStore = walletStore;
        this.manager = manager;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        w2.t_2 scope = (w2.t_2) p1;
        return ((WalletRecordCoroutine) k((d2.c_2) p2, scope))
                .m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        WalletRecordCoroutine cont = new WalletRecordCoroutine(walletStore, manager, continuation);
        cont.input = value;
        return cont;
    }

    public Object input;

    @Override
    public final Object m(Object $result) {
        w2.t_2 scope = (w2.t_2) input;
        Z1.k_2.R($result);
        EncryptedStore walletStore = this.walletStore;
        ChatViewModel manager = this.manager;
        Object o;
        try {
            byte[] entropy = walletStore.loadWalletEntropy();
            // With no stored entropy the result is null, and the record is neither read nor
            // written.
            if (entropy == null) {
                o = null;
            } else {
                JSONObject rec0 = walletStore.readRecord("wallet-record");
                // A missing record starts at index 0; the stored next is read as an int.
                long start = rec0 == null ? 0 : rec0.optInt("next", 0);
                Object seed = WireCodec.mnemonicToSeed(entropy, ChatViewModel.loadWordList(manager), start)
                        .deriveChild(start).key;
                // Example: a stored next of 4 derives child 4 and proposes 5 as the new next.
                int next = (int) (start + 1L);
                JSONObject rec1 = walletStore.readRecord("wallet-record");
                // The record is read again, and next is written only when it grows, so it never
                // moves backward; a missing record is not created.
                if (rec1 != null && next > rec1.optInt("next", 0)) {
                    JSONObject o2 = rec1.put("next", next);
                    n2.j_2.d(o2, "put(...)");
                    walletStore.writeRecord("wallet-record", o2);
                }
                o = seed;
            }
        } catch (Throwable th) {
            o = Z1.k_2.r(th);
        }
        // Results of type Z1.i_2 become null, the same as when no entropy is stored.
        return !(o instanceof Z1.i_2) ? o : null;
    }
}

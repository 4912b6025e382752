package app.chat;

import app.model.EncryptedStore;
import app.model.Mnemonic;

/**
 * Coroutine that turns stored wallet entropy into mnemonic words using the view model's word list.
 */
public final class ReadCachedBytesCoroutine extends f2.i_2 implements m2.e_2 {
    public final EncryptedStore store;
    public final MessengerViewModel viewModel;
    public Object scope;

    public ReadCachedBytesCoroutine(EncryptedStore encryptedStore, MessengerViewModel messengerViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.store = encryptedStore;
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((ReadCachedBytesCoroutine) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        ReadCachedBytesCoroutine readCachedBytesCoroutine = new ReadCachedBytesCoroutine(this.store, this.viewModel, continuation);
        readCachedBytesCoroutine.scope = obj;
        return readCachedBytesCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        EncryptedStore encryptedStore = this.store;
        MessengerViewModel messengerViewModel = this.viewModel;
        Object fallback = null;
        Object words;
        try {
            byte[] bArr = encryptedStore.loadWalletEntropy();
            // With no stored entropy the result is null and no word list is loaded.
            if (bArr != null) {
                words = Mnemonic.toWords(bArr, MessengerViewModel.loadWordList(messengerViewModel));
            } else {
                words = null;
            }
        } catch (Throwable e) {
            words = Z1.k_2.r(e);
        }
        // A result of type Z1.i_2 is replaced by null, so callers cannot tell a failure from
        // missing entropy.
        return !(words instanceof Z1.i_2) ? words : fallback;
    }
}

package app.chat;

import app.model.EncryptedStore;
import app.model.WireCodec2;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.ResultKt;
import Z1.Unit;

public final class StoreSaveCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final EncryptedStore store;
    public final String line;
    public final MessengerViewModel owner;

    public StoreSaveCoroutine(EncryptedStore encryptedStore, String str, MessengerViewModel mainViewModel, Continuation completion) {
        super(2, completion);
        store = encryptedStore;
        line = str;
        owner = mainViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((StoreSaveCoroutine) k((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        String str = line;
        MessengerViewModel owner = this.owner;
        StoreSaveCoroutine coroutine = new StoreSaveCoroutine(this.store, str, owner, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    /**
     * Turns the mnemonic in line into entropy and saves it. Any Throwable is returned as a failed
     * Result and never thrown.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResultKt.throwOnFailure(obj);
        EncryptedStore store = this.store;
        String str = line;
        MessengerViewModel owner = this.owner;
        Object result;
        try {
            // The conversion runs before the save, so a bad word list or an invalid mnemonic means
            // nothing is written.
            store.saveWalletEntropy(WireCodec2.mnemonicToEntropy(str, MessengerViewModel.loadWordList(owner)));
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return new Result(result);
    }
}

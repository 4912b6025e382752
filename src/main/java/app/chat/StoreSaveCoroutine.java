/*
 * Coroutine body that turns a mnemonic phrase into entropy with the view model's word list and
 * saves it in the EncryptedStore. It returns Unit, or the captured error, as a Kotlin Result.
 * invoke builds a fresh instance through create and runs it straight away with Unit, and the body
 * has no suspension point.
 */
package app.chat;

import app.model.EncryptedStore;
import app.model.WireCodec2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class StoreSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((StoreSaveCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = line;
        MessengerViewModel owner = this.owner;
        StoreSaveCoroutine coroutine = new StoreSaveCoroutine(this.store, str, owner, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // The first run resumes with Unit, so this passes.
        ResultKt.throwOnFailure(obj);
        EncryptedStore store = this.store;
        String str = line;
        MessengerViewModel owner = this.owner;
        Object result;
        try {
            // The store is only written after mnemonicToEntropy returns. Any exception from
            // loading the word list, converting the phrase or saving becomes a failure result.
            store.saveWalletEntropy(WireCodec2.mnemonicToEntropy(str, MessengerViewModel.loadWordList(owner)));
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}

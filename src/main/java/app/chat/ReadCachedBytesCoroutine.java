/*
 * Suspend lambda that reads stored wallet entropy from the encrypted store and turns it into
 * mnemonic words, using the word list supplied by the view model. The result is the words, or null
 * when the store returns no entropy. create and invoke follow the same copy-then-run pattern as
 * the other coroutines here.
 */
package app.chat;

import app.model.EncryptedStore;
import app.model.Mnemonic;

public final class ReadCachedBytesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final EncryptedStore store;
    public final MessengerViewModel viewModel;
    public Object scope;

    public ReadCachedBytesCoroutine(EncryptedStore encryptedStore, MessengerViewModel messengerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = encryptedStore;
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((ReadCachedBytesCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ReadCachedBytesCoroutine readCachedBytesCoroutine = new ReadCachedBytesCoroutine(this.store, this.viewModel, continuation);
        readCachedBytesCoroutine.scope = obj;
        return readCachedBytesCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(obj);
        EncryptedStore encryptedStore = this.store;
        MessengerViewModel messengerViewModel = this.viewModel;
        // This null is what gets returned in place of a failure.
        Object fallback = null;
        Object words;
        try {
            // This runs inside the try, so an exception thrown while loading is also caught.
            byte[] bArr = encryptedStore.loadWalletEntropy();
            if (bArr != null) {
                // The word list is loaded only when entropy exists. Any exception from loading it
                // or from toWords is caught below.
                words = Mnemonic.toWords(bArr, MessengerViewModel.loadWordList(messengerViewModel));
            } else {
                // Missing entropy gives null without touching the word list.
                words = null;
            }
        } catch (Throwable e) {
            // The failure is wrapped rather than rethrown, and the return statement then maps it
            // to the fallback value.
            words = kotlin.ResultKt.createFailure(e);
        }
        // A result of type kotlin.Result.Failure is replaced by null, so callers cannot tell a failure from
        // missing entropy.
        return !(words instanceof kotlin.Result.Failure) ? words : fallback;
    }
}

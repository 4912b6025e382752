package app.chat;

import app.model.EncryptedStore;

/** Loads the wallet entropy from the store, yielding null when loading fails. */
public final class StoreReader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final EncryptedStore $store;

    public StoreReader(EncryptedStore encryptedStore, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$store = encryptedStore;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) p1;
        return ((StoreReader) create(coroutineScope, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        StoreReader storeReader = new StoreReader(this.$store, continuation);
        // The new copy keeps the scope passed in as value. m reads it but never uses it.
        storeReader.scope = value;
        return storeReader;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(result);
        EncryptedStore encryptedStore = this.$store;
        Object entropy;
        // Every Throwable, errors included, is caught. A result that is a kotlin.Result.Failure is returned as
        // null, so callers cannot tell failure from a null result.
        try {
            entropy = encryptedStore.loadWalletEntropy();
        } catch (Throwable th) {
            entropy = kotlin.ResultKt.createFailure(th);
        }
        return entropy instanceof kotlin.Result.Failure ? null : entropy;
    }
}

/*
 * Runs as a coroutine body that rebuilds a wallet account from the given bytes and the view
 * model's word list, then returns the key at the index stored under next in the wallet-record
 * entry. create gives each start its own copy holding the same data, view model and store.
 */
package app.chat;

import java.util.ArrayList;

import org.json.JSONObject;

import app.model.EncryptedStore;
import app.model.HdAccount;
import app.model.WireCodec2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WalletRecordLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final byte[] data;
    public final MessengerViewModel wallet;
    public final EncryptedStore store;

    public WalletRecordLoader(byte[] data, MessengerViewModel wallet, EncryptedStore store, Continuation continuation) {
        super(2, continuation);
        this.data = data;
        this.wallet = wallet;
        this.store = store;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        return ((WalletRecordLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        WalletRecordLoader loader = new WalletRecordLoader(this.data, this.wallet, this.store, completion);
        loader.scope = value;
        return loader;
    }

    // Rebuilds the account from the word list and derives the key at the stored "next" index; null on any failure.
    @Override
    protected final Object invokeSuspend(Object obj) {
        // Sits outside the try, so a failed input is thrown rather than turned into null.
        ResultKt.throwOnFailure(obj);
        byte[] data = this.data;
        MessengerViewModel wallet = this.wallet;
        EncryptedStore store = this.store;
        Object key;
        try {
            ArrayList wordList = MessengerViewModel.loadWordList(wallet);
            JSONObject record = store.readRecord("wallet-record");
            // A missing record or a missing next field both give index 0; with a record holding
            // next 3, the account is built with 3 and the key below is derived at 3.
            HdAccount account = WireCodec2.mnemonicToSeed(data, wordList, record != null ? record.optInt("next", 0) : 0);
            // Reads the record again instead of reusing the first read, so the derive index is
            // whatever the store holds at this moment.
            JSONObject nextRecord = store.readRecord("wallet-record");
            key = account.deriveKey(nextRecord != null ? nextRecord.optInt("next", 0) : 0).key;
        } catch (Throwable th) {
            key = ResultKt.createFailure(th);
        }
        // Any failure, from loading the word list through deriving the key, returns null, so
        // callers cannot tell which step failed.
        return key instanceof Result.Failure ? null : key;
    }
}

/*
 * Coroutine body that derives the next wallet address from the stored entropy and advances a saved
 * counter. It reads next from wallet-record, derives the key at that index from a mnemonic seed
 * built with the view model's word list, then writes next plus one back if that is larger than the
 * value the record now holds. It returns the address, or null when no entropy is stored or any
 * step throws.
 */
package app.chat;

import org.json.JSONObject;

import app.model.EncryptedStore;
import app.model.WireCodec2;

public final class WalletRecordCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final EncryptedStore walletStore;
    public final MessengerViewModel manager;

    public WalletRecordCoroutine(EncryptedStore walletStore, MessengerViewModel manager, kotlin.coroutines.Continuation c) {
        super(2, c);
        this.walletStore = walletStore;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        return ((WalletRecordCoroutine) create(scope, (kotlin.coroutines.Continuation) p2))
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        WalletRecordCoroutine cont = new WalletRecordCoroutine(walletStore, manager, continuation);
        cont.input = value;
        return cont;
    }

    public Object input;

    @Override
    protected final Object invokeSuspend(Object $result) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) input;
        kotlin.ResultKt.throwOnFailure($result);
        EncryptedStore walletStore = this.walletStore;
        MessengerViewModel manager = this.manager;
        Object o;
        try {
            byte[] entropy = walletStore.loadWalletEntropy();
            // With no stored entropy the method returns null without reading or writing the
            // record.
            if (entropy == null) {
                o = null;
            } else {
                JSONObject rec0 = walletStore.readRecord("wallet-record");
                // When the record or its next field is missing, derivation starts at index 0.
                long start = rec0 == null ? 0 : rec0.optInt("next", 0);
                String address = WireCodec2.mnemonicToSeed(entropy, MessengerViewModel.loadWordList(manager), start)
                        .deriveKey(start).key;
                // For example, a stored next of 4 gives start 4, the address at index 4, and 5 as
                // the value to write back.
                int next = (int) (start + 1L);
                // The record is read again just before writing, so the counter only moves forward.
                // If it already holds 5 or more at this point, nothing is written.
                JSONObject rec1 = walletStore.readRecord("wallet-record");
                // With no record at all, nothing is written, so each call in that state derives
                // index 0 again.
                if (rec1 != null && next > rec1.optInt("next", 0)) {
                    JSONObject o2 = rec1.put("next", next);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(o2, "put(...)");
                    walletStore.writeRecord("wallet-record", o2);
                }
                o = address;
            }
        } catch (Throwable th) {
            o = kotlin.ResultKt.createFailure(th);
        }
        // Results of type kotlin.Result.Failure become null, the same as when no entropy is stored.
        return !(o instanceof kotlin.Result.Failure) ? o : null;
    }
}

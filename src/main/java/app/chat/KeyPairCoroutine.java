/*
 * Creates a new identity in a coroutine body that does not suspend. It generates an XDH key pair
 * with the JDK provider and passes the encoded private key (PKCS#8 for JDK private keys) to
 * WireCodec.unwrapX25519PrivateKey. The resulting bytes are exported together with the label and
 * saved through the store. The same bytes then open the blob store for the account handle. Because
 * both calls share one try, a failure while saving skips opening the blob store.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import app.model.EncryptedStore;
import app.model.WireCodec;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Generates an X25519 key pair, stores the exported identity and opens the blob store with the private key. */
public final class KeyPairCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final EncryptedStore store;
    public final String label;
    public final MessengerViewModel viewModel;
    public final SignedIn account;

    /**
     * The parameter order differs from the field order, with label last, and create passes the
     * arguments in that order.
     */
    public KeyPairCoroutine(EncryptedStore store, SignedIn account, MessengerViewModel viewModel, Continuation completion, String label) {
        super(2, completion);
        this.store = store;
        this.label = label;
        this.viewModel = viewModel;
        this.account = account;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyPairCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        MessengerViewModel viewModel = this.viewModel;
        SignedIn account = this.account;
        KeyPairCoroutine coroutine = new KeyPairCoroutine(store, account, viewModel, completion, label);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        EncryptedStore store = this.store;
        String label = this.label;
        MessengerViewModel viewModel = this.viewModel;
        SignedIn account = this.account;
        Object outcome;
        try {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("XDH");
            // 255 is the XDH key size in bits, and with it the JDK generates X25519 keys.
            instance.initialize(255);
            KeyPair pair = instance.generateKeyPair();
            Intrinsics.checkNotNullExpressionValue(pair, "generateKeyPair(...)");
            byte[] encoded = pair.getPrivate().getEncoded();
            Intrinsics.checkNotNullExpressionValue(encoded, "getEncoded(...)");
            byte[] privateKey = WireCodec.unwrapX25519PrivateKey(encoded);
            store.saveFilesIdentity(WireCodec.exportIdentity(label, privateKey));
            // Reached only after saveFilesIdentity returned without throwing; it receives the raw
            // bytes, not the PKCS#8 encoding.
            MessengerViewModel.openBlobStore(viewModel, account.handle, privateKey);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            // Any failure is captured, and the result is wrapped in Result on success and failure
            // alike.
            outcome = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(outcome);
    }
}

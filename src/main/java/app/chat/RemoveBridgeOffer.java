/*
 * Coroutine body that deletes one entry from the "bridge-offers" record in the message sender's
 * EncryptedStore and writes the record back. The entry is keyed by the offer id as a decimal
 * string. If the record does not exist, nothing is written. Errors from reading or writing are not
 * caught here and propagate through the coroutine.
 */
package app.chat;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.model.EncryptedStore;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import org.json.JSONObject;

public final class RemoveBridgeOffer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession account;
    /**
     * Converted to its decimal text to form the JSON key.
     */
    public final long offerId;

    public RemoveBridgeOffer(ChatSession chatSession, long j, Continuation continuation) {
        super(2, continuation);
        this.account = chatSession;
        this.offerId = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        RemoveBridgeOffer removeBridgeOffer = (RemoveBridgeOffer) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        removeBridgeOffer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoveBridgeOffer(this.account, this.offerId, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        EncryptedStore store = this.account.messageSender.store;
        JSONObject readRecord = store.readRecord("bridge-offers");
        if (readRecord != null) {
            // JSON keys are strings, so for example 42 becomes "42". Removing a key that is absent
            // leaves the object unchanged, and it is still written back.
            readRecord.remove(String.valueOf(this.offerId));
            store.writeRecord("bridge-offers", readRecord);
        }
        return Unit.INSTANCE;
    }
}

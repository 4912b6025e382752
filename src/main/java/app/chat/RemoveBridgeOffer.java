package app.chat;

import app.concurrent.CoroutineScope;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.model.EncryptedStore;
import app.suspend.SuspendLambda;
import org.json.JSONObject;

/**
 * Coroutine body that deletes one offer from the "bridge-offers" record. The offer id is used as a
 * decimal string key.
 */
public final class RemoveBridgeOffer extends SuspendLambda implements Function2 {
    public final ChatSession account;
    public final long offerId;

    public RemoveBridgeOffer(ChatSession chatSession, long j, Continuation continuation) {
        super(2, continuation);
        this.account = chatSession;
        this.offerId = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        RemoveBridgeOffer removeBridgeOffer = (RemoveBridgeOffer) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // invoke runs the body once on a fresh copy and always returns Unit.
        removeBridgeOffer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new RemoveBridgeOffer(this.account, this.offerId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        EncryptedStore store = this.account.messageSender.store;
        JSONObject readRecord = store.readRecord("bridge-offers");
        // When no record exists, nothing is written. Otherwise the whole record is written back,
        // even if the key was absent.
        if (readRecord != null) {
            readRecord.remove(String.valueOf(this.offerId));
            store.writeRecord("bridge-offers", readRecord);
        }
        return Unit.INSTANCE;
    }
}

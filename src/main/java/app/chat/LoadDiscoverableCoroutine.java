/*
 * Reads the account's discoverable setting from the messenger service inside a coroutine and gives
 * back a Boolean or null. The GET is sent only when the sender's features include unlisted. A
 * missing key, an unsupported feature and a failed request all produce null, so callers cannot
 * tell these cases apart.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.AccountSession;
import app.messaging.MessengerClient;
import org.json.JSONObject;

public final class LoadDiscoverableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;

    public final ChatSession session;

    public LoadDiscoverableCoroutine(ChatSession chatSession, Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LoadDiscoverableCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadDiscoverableCoroutine loadDiscoverableCoroutine = new LoadDiscoverableCoroutine(this.session, continuation);
        loadDiscoverableCoroutine.scope = obj;
        return loadDiscoverableCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.session;
        Object fallback = null;
        Object result;
        try {
            // No request is made when the relay does not offer unlisted accounts.
            if (AccountSession.getFeatures(chatSession.messageSender).unlisted) {
                JSONObject me = MessengerClient.request(chatSession.messengerClient, "api/galretia/v1/messenger/me", "GET", null);
                // has() is checked first, so the default of true applies only when the key exists
                // but holds something other than a boolean or a "true"/"false" string; for example
                // "discoverable": 5 yields true.
                if (me.has("discoverable")) {
                    result = me.optBoolean("discoverable", true);
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A failed lookup yields null rather than the failure.
        return !(result instanceof Result.Failure) ? result : fallback;
    }
}

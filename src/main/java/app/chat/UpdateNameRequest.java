/*
 * Sends a PUT request carrying a JSON object with a single name field through the session's
 * messenger client, and reports the outcome as a boxed Result instead of throwing. invoke builds a
 * fresh copy via create and runs its body at once; the body has no suspension points, so the
 * request runs on whatever thread invokes it.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

/**
 * Unlike a fire-and-forget action, the result type is a Result, so callers can check whether the
 * update succeeded.
 */
public final class UpdateNameRequest extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result<? extends Unit>>, Object> {
    public final ChatSession $tmp4_rcvr;
    public final String $trimmed;
    public Object L$0;

    public UpdateNameRequest(ChatSession chatSession, String str, Continuation continuation) {
        super(2, continuation);
        this.$tmp4_rcvr = chatSession;
        this.$trimmed = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result<? extends Unit>> continuation) {
        return ((UpdateNameRequest) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance carrying the same session and name, with the given
        // continuation.
        UpdateNameRequest updateNameRequest = new UpdateNameRequest(this.$tmp4_rcvr, this.$trimmed, continuation);
        updateNameRequest.L$0 = value;
        return updateNameRequest;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    protected final Object invokeSuspend(Object result) {
        // A failure passed in on resume is rethrown before any request is made.
        ResultKt.throwOnFailure(result);
        ChatSession chatSession = this.$tmp4_rcvr;
        String str = this.$trimmed;
        Object outcome;
        try {
            // The body is a JSON object whose only key is name, holding the stored string as
            // given.
            app.messaging.MessengerClient.request(chatSession.messengerClient, "api/galretia/v1/messenger/me", "PUT", new JSONObject().put("name", str));
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // Success is boxed as a Result holding Unit, while a caught error is boxed as a failed
        // Result.
        return app.util.KotlinResults.boxResult(outcome);
    }
}

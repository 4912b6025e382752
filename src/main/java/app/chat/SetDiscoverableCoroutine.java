/*
 * Coroutine body that sends the discoverable flag as a PUT request with a one-field JSON body,
 * through MessengerClient.request on the session's directory, and returns a boxed Kotlin Result
 * instead of throwing. invoke creates a fresh instance with the same session and flag, then runs
 * it.
 */
package app.chat;

import org.json.JSONObject;
import app.messaging.MessengerClient;

public final class SetDiscoverableCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;
    public final boolean discoverable;

    public SetDiscoverableCoroutine(ChatSession chatSession, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.discoverable = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetDiscoverableCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SetDiscoverableCoroutine setDiscoverableCoroutine = new SetDiscoverableCoroutine(this.session, this.discoverable, continuation);
        setDiscoverableCoroutine.scope = obj;
        return setDiscoverableCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.session;
        boolean z = this.discoverable;
        try {
            // For true the body is {"discoverable":true}; the response value is not used, so
            // success means only that no exception was thrown.
            MessengerClient.request(chatSession.directory, "api/galretia/v1/messenger/me", "PUT", new JSONObject().put("discoverable", z));
            return app.util.KotlinResults.boxResult(kotlin.Unit.INSTANCE);
        } catch (Throwable th) {
            // Any Throwable, including errors from building the JSON or from the request, turns
            // into a failure Result.
            return app.util.KotlinResults.boxResult(kotlin.ResultKt.createFailure(th));
        }
    }
}

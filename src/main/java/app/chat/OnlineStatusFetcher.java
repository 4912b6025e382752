/*
 * Coroutine block that asks the messenger server for the account's online status and returns it as
 * a plain string. It posts an empty JSON object to "status" and reads the "status" field of the
 * reply, falling back to "online" when that field is empty. Any error during the request is caught
 * and becomes null.
 */
package app.chat;

import org.json.JSONObject;

public final class OnlineStatusFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    /**
     * The session whose messenger client sends the request.
     */
    public final ChatSession sc;

    public OnlineStatusFetcher(ChatSession chatSession, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.sc = chatSession;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        return ((OnlineStatusFetcher) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scopeArg, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own copy bound to the same session and to the current scope.
        OnlineStatusFetcher onlineStatusFetcher = new OnlineStatusFetcher(this.sc, continuation);
        onlineStatusFetcher.scope = scopeArg;
        return onlineStatusFetcher;
    }

    @Override
    protected final Object invokeSuspend(Object state) {
        Object status;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(state);
        ChatSession chatSession = this.sc;
        try {
            String statusText = chatSession.messengerClient.post("status", new JSONObject()).optString("status");
            status = statusText;
            // A reply such as {"status":""}, or one without the field (optString then gives ""),
            // becomes "online".
            if (statusText.length() == 0) {
                status = "online";
            }
        } catch (Throwable error) {
            status = kotlin.ResultKt.createFailure(error);
        }
        // A kotlin.Result.Failure outcome becomes null, so callers never receive an empty string here.
        if (status instanceof kotlin.Result.Failure) {
            return null;
        }
        return status;
    }
}

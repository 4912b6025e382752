/*
 * Sends one status update through the ChatSession's directory client. create stores the scope and
 * passes the service and status to a new instance. invokeSuspend posts a JSON object with a single
 * status field to the status endpoint, then hands the outcome, success or failure, to
 * KotlinResults.boxResult.
 */
package app.chat;

import app.messaging.MessengerClient;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

/** Posts this account's status; yields the status the server returns, or the one sent if it returns none. */
public final class StatusUpdateTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession service;
    public final String status;

    public StatusUpdateTask(ChatSession service, String status, Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.status = status;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        return ((StatusUpdateTask) create(coroutineScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        StatusUpdateTask task = new StatusUpdateTask(service, status, continuation);
        task.scope = scope;
        return task;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ChatSession service = this.service;
        // Held as Object so that the same variable can carry the String result or, after an error,
        // the Result failure object.
        Object status = this.status;
        try {
            MessengerClient api = service.directory;
            JSONObject object = new JSONObject().put("status", status);
            Intrinsics.checkNotNullExpressionValue(object, "put(...)");
            // optString returns an empty string when the reply has no status key, so an absent or
            // empty value in the reply leaves the sent status in place.
            String saved = api.post("status", object).optString("status");
            if (saved.length() != 0) {
                status = saved;
            }
        } catch (Throwable e) {
            // Errors from building the JSON or from the post are caught here and returned as a
            // failure, never thrown.
            status = ResultKt.createFailure(e);
        }
        return app.util.KotlinResults.boxResult(status);
    }
}

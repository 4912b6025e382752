/*
 * Coroutine body that sends a new password to the messenger server and reports the outcome as a
 * boxed Kotlin Result instead of throwing. invoke builds a fresh copy through create and runs it
 * at once. create carries the session and password over and keeps the scope argument in result.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.MessengerClient;
import org.json.JSONObject;

public final class ChangePasswordCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ChatSession repository;
    public final String password;

    public ChangePasswordCoroutine(ChatSession chatSession, String str, Continuation continuation) {
        super(2, continuation);
        this.repository = chatSession;
        this.password = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChangePasswordCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChangePasswordCoroutine changePasswordCoroutine = new ChangePasswordCoroutine(this.repository, this.password, continuation);
        changePasswordCoroutine.result = obj;
        return changePasswordCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object kTResult;
        // Rethrows if the coroutine was resumed with a failure, before any request is made.
        ResultKt.throwOnFailure(obj);
        try {
            // Sends a PUT whose JSON body holds only the password field. Any throwable, including
            // a JSON error, becomes the failure value below.
            MessengerClient.request(this.repository.messengerClient, "api/galretia/v1/messenger/me", "PUT", new JSONObject().put("password", this.password));
            kTResult = Unit.INSTANCE;
        } catch (Throwable th) {
            kTResult = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(kTResult);
    }
}

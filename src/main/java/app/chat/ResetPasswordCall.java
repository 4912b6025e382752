/*
 * invokeSuspend builds an AccountClient from config.baseUrl and posts a JSON object with handle,
 * code and password to "account/reset/confirm". Any Throwable, including one from building the
 * JSON, is turned into a failure value. create copies the four captured values into a fresh
 * instance and stores the coroutine scope it was given in `scope`. invoke creates that instance
 * and runs it straight away with Unit.
 */
package app.chat;

import app.messaging.AccountClient;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

/**
 * Coroutine body that posts a password reset confirmation. It returns the outcome wrapped in
 * kotlin.Result instead of throwing.
 */
public final class ResetPasswordCall extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final SiteConfig $config;
    public final String $handle;
    public final String $code;
    public final String $password;

    public ResetPasswordCall(SiteConfig config, String handle, String code, String password, Continuation continuation) {
        super(2, continuation);
        $config = config;
        $handle = handle;
        $code = code;
        $password = password;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((ResetPasswordCall) this.create(coroutineScope, ((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String code = $code;
        String password = $password;
        ResetPasswordCall result = new ResetPasswordCall(this.$config, this.$handle, code, password, continuation);
        // The new instance keeps the scope object passed to create.
        result.scope = obj;
        return result;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        Object outcome;
        // If resumed with a failure, this rethrows it before any request is sent.
        ResultKt.throwOnFailure(result);

        SiteConfig config = $config;
        String handle = $handle;
        String code = $code;
        String password = $password;

        // Catching Throwable means errors from the client or the JSON building come back as a
        // failure value instead of propagating to the caller.
        try {
            AccountClient client = new AccountClient(config.baseUrl);
            JSONObject body = new JSONObject()
                    .put("handle", handle)
                    .put("code", code)
                    .put("password", password);
            Intrinsics.checkNotNullExpressionValue(body, "put(...)");
            client.postJson("account/reset/confirm", body);
            // On success the result is Unit, so callers only learn success or failure, not a
            // response body.
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}

/*
 * Runs as a coroutine body that asks the account server to start a reset for one handle. invoke
 * builds a fresh copy through create and runs invokeSuspend once with Unit. That single step posts
 * a JSON body holding the handle and hands back either Unit or the caught failure, boxed by
 * KotlinResults.boxResult.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.AccountClient;
import org.json.JSONObject;

public final class AccountResetRequester extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final SiteConfig client;
    public final String handle;

    /**
     * The arity 2 given to the superclass matches invoke's two arguments, a scope and a
     * continuation.
     */
    public AccountResetRequester(SiteConfig siteConfig, String str, Continuation continuation) {
        super(2, continuation);
        this.client = siteConfig;
        this.handle = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountResetRequester) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance carrying the same config and handle, so this one can be
        // invoked again.
        AccountResetRequester accountResetRequester = new AccountResetRequester(this.client, this.handle, continuation);
        accountResetRequester.scope = obj;
        return accountResetRequester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows if the coroutine was resumed with a failure; on the first run obj is Unit, so
        // it passes.
        ResultKt.throwOnFailure(obj);
        SiteConfig siteConfig = this.client;
        String str = this.handle;
        try {
            AccountClient accountClient = new AccountClient(siteConfig.baseUrl);
            JSONObject put = new JSONObject().put("handle", str);
            Intrinsics.checkNotNullExpressionValue(put, "put(...)");
            // The reply from postJson is not read, so only whether the call throws decides the
            // result.
            accountClient.postJson("account/reset/request", put);
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            // Network and JSON failures are caught and returned wrapped in Result instead of
            // propagating.
            obj = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(obj);
    }
}

/*
 * A coroutine body asks ReleaseFetcher for the latest release at baseUrl, using the shared
 * ReleaseFetcher.httpClient. It returns that release only when it is newer than the version it was
 * created with, and null otherwise. create copies both captured values into a fresh instance bound
 * to the new continuation. invoke builds that instance and runs invokeSuspend at once with Unit.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.messaging.Release;
import app.messaging.ReleaseFetcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class FetchUpdateCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $baseUrl;
    public final int $currentVersion;

    public FetchUpdateCall(String baseUrl, int versionCode, Continuation continuation) {
        super(2, continuation);
        $baseUrl = baseUrl;
        $currentVersion = versionCode;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object receiver, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((FetchUpdateCall) this.create(coroutineScope, ((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchUpdateCall(this.$baseUrl, this.$currentVersion, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Release rel;
        // If resumed with a failure, this rethrows it before any request is made.
        ResultKt.throwOnFailure(result);

        okhttp3.OkHttpClient client = ReleaseFetcher.httpClient;
        String baseUrl = $baseUrl;

        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(client, "client");
        rel = ReleaseFetcher.fetchRelease(baseUrl, client);

        // A missing release and one that is not newer both give null. For example, with current
        // 42, a fetched 42 gives null and 43 is returned.
        if (rel == null || rel.versionCode <= $currentVersion) {
            rel = null;
        }

        return rel;
    }
}

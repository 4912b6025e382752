/*
 * Coroutine body that fetches a relay descriptor from the configured site's base URL and returns
 * whatever RelayDirectory gives back. create ignores the scope argument and copies only the
 * config, so each run starts from the same SiteConfig.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.RelayDirectory;

public final class FetchDescriptorTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SiteConfig config;

    public FetchDescriptorTask(SiteConfig siteConfig, Continuation continuation) {
        super(2, continuation);
        this.config = siteConfig;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FetchDescriptorTask) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchDescriptorTask(this.config, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // There is no try block here, so an exception from the fetch propagates out of the
        // coroutine rather than becoming a value.
        return RelayDirectory.fetchDescriptor(this.config.baseUrl);
    }
}

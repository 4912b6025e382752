/*
 * Looks up $fnid in the given EncryptedStore through WireCodec.searchVault and returns what it
 * finds, or an empty list when the search throws. The id and store are captured at construction
 * and passed on to each new instance that create builds.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.EncryptedStore;
import app.model.WireCodec;

public final class LoadHomeInfo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ String $fnid;
    public final /* synthetic */ EncryptedStore $store;
    public /* synthetic */ Object L$0;

    public LoadHomeInfo(String str, EncryptedStore encryptedStore, Continuation continuation) {
        super(2, continuation);
        this.$fnid = str;
        this.$store = encryptedStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create and runs it at once with Unit as the resumed
        // value.
        return ((LoadHomeInfo) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadHomeInfo loadHomeInfo = new LoadHomeInfo(this.$fnid, this.$store, completion);
        // L$0 holds the scope passed in; invokeSuspend never reads it.
        loadHomeInfo.L$0 = value;
        return loadHomeInfo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it was resumed with is a failure, before any search starts.
        ResultKt.throwOnFailure(obj);
        Object obj2;
        try {
            obj2 = WireCodec.searchVault(this.$store, this.$fnid);
        } catch (Throwable e) {
            obj2 = ResultKt.createFailure(e);
        }
        // Any Throwable from the search maps to CollectionsKt.emptyList(), so a failed search looks like an
        // empty result.
        return obj2 instanceof Result.Failure ? CollectionsKt.emptyList() : obj2;
    }
}

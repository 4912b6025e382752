/*
 * Runs as a coroutine body that lists the files in the application's cache directory and returns
 * them as a boxed Kotlin Result. invoke builds a fresh instance through create, which records the
 * scope, then runs invokeSuspend once with Unit. CacheFiles.load does the reading, and any
 * throwable becomes a failure value, so callers inspect the result instead of catching exceptions.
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
import androidx.lifecycle.AndroidViewModel;
import java.io.File;

public final class ListCacheFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object p$;
    public final MessengerViewModel this$0;

    public ListCacheFilesCoroutine(MessengerViewModel chatViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatViewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // A new instance per call keeps each run's state separate from the instance invoke was
        // called on.
        return ((ListCacheFilesCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        ListCacheFilesCoroutine coroutine = new ListCacheFilesCoroutine(this.this$0, completion);
        coroutine.p$ = scope;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.p$;
        // A failed incoming result is rethrown here, before any file access is attempted.
        ResultKt.throwOnFailure(result);
        AndroidViewModel viewModel = this.this$0;
        Object obj;
        // A thrown error is wrapped as a failed result instead of propagating.
        try {
            File cacheDir = viewModel.getApplication().getCacheDir();
            // Throws if getCacheDir returned null; since this is inside the try, that case also
            // ends as a failed result.
            Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
            obj = CacheFiles.load(cacheDir);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        // Success and failure values both pass through boxResult.
        return KotlinResults.boxResult(obj);
    }
}

/*
 * Coroutine body that asks a ChatSession to load a BlobRef's attachment into the application's
 * cache directory. invoke makes a fresh copy through create, with the scope as receiver, and runs
 * invokeSuspend on that copy with Unit. invokeSuspend calls loadAttachment once, without
 * suspending, and returns its value directly.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import java.io.File;

import androidx.lifecycle.AndroidViewModel;
import app.model.BlobRef;

// Loads an attachment into the app's cache directory; yields null on failure.
public final class CacheDirLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, to the scope passed in; it stays null on an instance built straight from
     * the constructor.
     */
    public Object receiver;
    public final BlobRef loader;
    public final ChatSession host;
    public final MessengerViewModel ourViewModel;

    public CacheDirLoader(ChatSession dir, BlobRef ref, MessengerViewModel ourViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = dir;
        this.loader = ref;
        this.ourViewModel = ourViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CacheDirLoader) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CacheDirLoader ref = new CacheDirLoader(this.host, this.loader, this.ourViewModel, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        // Rethrows only if the value passed in is a failed Result; invoke passes Unit, so this
        // passes on that path.
        ResultKt.throwOnFailure(result);
        ChatSession dir = this.host;
        BlobRef ref = this.loader;
        AndroidViewModel context = this.ourViewModel;
        try {
            File file = context.getApplication().getCacheDir();
            // A null from getCacheDir makes this throw; the catch below turns that into the same
            // null result as a failing load.
            Intrinsics.checkNotNullExpressionValue(file, "getCacheDir(...)");
            result = dir.loadAttachment(ref, file);
        } catch (Throwable error) {
            // The failure is caught for any Throwable, including a null host or view model, and
            // then mapped to null below.
            result = ResultKt.createFailure(error);
        }
        // A Result.Failure result becomes null, so callers get either loadAttachment's return value or
        // null.
        if (result instanceof Result.Failure) {
            result = null;
        }
        return result;
    }
}

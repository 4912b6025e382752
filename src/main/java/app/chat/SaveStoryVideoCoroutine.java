/*
 * Coroutine body that writes a story's video bytes to a temporary .mp4 file in the app's cache
 * directory and publishes the file, or null on failure, into a MutableState. The work runs once
 * with no suspension point, and the outcome is reported only through the state.
 */
package app.chat;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.io.File;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result.Failure;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class SaveStoryVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;
    public final String storyId;
    public final Context context;
    public final byte[] data;
    public Object scope;

    public SaveStoryVideoCoroutine(MutableState state, String storyId, Context context, byte[] data, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.storyId = storyId;
        this.context = context;
        this.data = data;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SaveStoryVideoCoroutine coroutine = (SaveStoryVideoCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is dropped, and this call returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.context;
        byte[] data = this.data;
        SaveStoryVideoCoroutine coroutine = new SaveStoryVideoCoroutine(this.state, this.storyId, context, data, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(obj);
        String str = this.storyId;
        Context context = this.context;
        byte[] data = this.data;
        try {
            // The prefix is at least six characters even when storyId is empty, which meets
            // createTempFile's three-character minimum. The method adds a generated part to the
            // name, so saving the same story twice creates two files.
            File tempFile = File.createTempFile("story-" + str, ".mp4", context.getCacheDir());
            Intrinsics.checkNotNull(tempFile);
            kotlin.io.FilesKt.writeBytes(tempFile, data);
            obj = tempFile;
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        // Any failure, whether in creating or in writing the file, maps to null, so the state
        // holds either a File or null.
        if (obj instanceof Failure) {
            obj = null;
        }

        // The state is written on success and on failure alike.
        this.state.setValue(obj);
        return Unit.INSTANCE;
    }
}
